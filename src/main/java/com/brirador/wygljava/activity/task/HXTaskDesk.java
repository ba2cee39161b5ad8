package com.brirador.wygljava.activity.task;

/**
 * Task desk (MainActivity's menu): the user's tasks, as the task list shows them.
 */
public class HXTaskDesk extends HXTaskListActivity {
}
