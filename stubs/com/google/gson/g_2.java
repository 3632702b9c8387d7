// Stand-in for the app's obfuscated GsonBuilder (com.google.gson.g_2): Il() = create(). The reader
// is lenient, so a Map's toString ({type=coins, title={"en":"Hi"}}) parses as push data does.
package com.google.gson;

public class g_2 {

    public f_2 Il() {
        return new f_2(new GsonBuilder().setStrictness(Strictness.LENIENT).create());
    }
}
