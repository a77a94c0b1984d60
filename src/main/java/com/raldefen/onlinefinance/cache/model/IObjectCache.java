/*
 * Serializable base for disk-cached objects; each subclass must supply its key.
 */
package com.raldefen.onlinefinance.cache.model;

import java.io.Serializable;

/**
 * 可写入磁盘缓存的对象，以createKey()为缓存键
 */
public abstract class IObjectCache implements Serializable {

    public abstract String createKey();
}
