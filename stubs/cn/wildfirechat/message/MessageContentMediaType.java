/* Stand-in for the chat SDK's media types. */
package cn.wildfirechat.message;

public enum MessageContentMediaType {
    MOMENTS(8);

    private final int value;

    MessageContentMediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
