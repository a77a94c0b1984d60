package com.raldefen.onlinefinance.im.controller.http;

import com.belvoria.frame.model.request.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * IM HTTP requests kept to be sent once; the start screen clears what a previous run left.
 */
public class IMSingleHttpTask {
    private static IMSingleHttpTask instance;
    private final List<HttpRequest> tasks = new ArrayList<HttpRequest>();

    public static synchronized IMSingleHttpTask getInstance() {
        if (instance == null) {
            instance = new IMSingleHttpTask();
        }
        return instance;
    }

    public synchronized void clear() {
        tasks.clear();
    }
}
