CREATE TABLE IF NOT EXISTS System_Server (ID integer primary key autoincrement, ServerName text, ServerAddress text, WyglAddress text);
