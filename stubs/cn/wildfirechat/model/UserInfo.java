/* Stand-in for the chat SDK's UserInfo. */
package cn.wildfirechat.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String uid;
    public String name;

    public UserInfo(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }
}
