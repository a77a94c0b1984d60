package com.belvoria.frame.controller.interf;

/**
 * 线程执行回调
 */
public interface ThreadCallBack<T> {

    /*
     * 准备任务
     */
    public void prepareTask(T tempView);

    /*
     * 执行任务
     */
    public void doTask(T tempView);

    /*
     * 结束任务
     */
    public void endTask(T tempView);

}
