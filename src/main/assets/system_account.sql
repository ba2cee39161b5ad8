CREATE TABLE IF NOT EXISTS Account_History (ID integer primary key autoincrement, Account text, UserID integer, UserName text, LastLoginTime text);
