/* Stand-in for the chat SDK's message status; All is a filter value meaning any status. */
package cn.wildfirechat.message.core;

public enum MessageStatus { Sending, Sent, Send_Failure, Unread, Readed, All }
