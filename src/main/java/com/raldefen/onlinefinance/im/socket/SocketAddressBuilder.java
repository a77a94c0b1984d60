/*
 * Fluent holder for a host and port: each setter returns the same instance, build() returns it
 * unchanged, and toSocketAddress logs the pair and creates an InetSocketAddress from it.
 */
package com.raldefen.onlinefinance.im.socket;

import com.belvoria.util.log.Logs;

import java.net.InetSocketAddress;

public final class SocketAddressBuilder{

    private String host;

    private int port;

    public SocketAddressBuilder setHost(String host){
        this.host = host;
        return this;
    }

    public SocketAddressBuilder setPort(int port){
        this.port = port;
        return this;
    }

    public SocketAddressBuilder build(){
        return this;
    }

    public InetSocketAddress toSocketAddress(){
        Logs.logPrint("--IM--", this.getClass()+"  getSocketAddress()   ip:"+host+"   port:"+port);
        // The InetSocketAddress constructor tries to resolve the host name and throws
        // IllegalArgumentException for a null host or a port outside 0-65535; a port never set
        // stays 0.
        return new InetSocketAddress(host, port);
    }
}
