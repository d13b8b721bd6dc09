/* Stand-in for the chat SDK's ChannelInfo. */
package cn.wildfirechat.model;

public class ChannelInfo {
    public String channelId;
    public String name;
    public String desc;
    public String owner;
    public boolean listened;
}
