// Stand-in for the AppsFlyer SDK's obfuscated class com.appsflyer.q_2: only its nested callback
// interface e_2, which the first commit's AppsFlyerLib$3 implements.
package com.appsflyer;

import java.util.Map;

public class q_2 {

    public interface e_2 {
        void ॱ(Map<String, String> map);

        void ˋ(String error);
    }
}
