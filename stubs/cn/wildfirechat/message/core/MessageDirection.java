/* Stand-in for the chat SDK's message direction. */
package cn.wildfirechat.message.core;

public enum MessageDirection { Send, Receive }
