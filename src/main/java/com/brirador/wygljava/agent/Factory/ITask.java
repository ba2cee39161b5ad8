package com.brirador.wygljava.agent.Factory;

import com.brirador.wygljava.agent.helper.BaseRequestBean;

/**
 * Runs one request and answers through the HttpTaskImplements callbacks: HttpTask against the
 * server, LocalTask from the local store.
 */
public interface ITask {
    void doRequest(BaseRequestBean<?> baseRequestBean);
}
