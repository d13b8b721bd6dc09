/* Stand-in for the chat SDK's GroupInfo: name, notice, owner, members and their aliases. */
package cn.wildfirechat.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupInfo {
    public String target;
    public String name;
    public String notice = "";
    public String owner;
    public List<String> members = new ArrayList<>();
    public Map<String, String> aliases = new HashMap<>();
}
