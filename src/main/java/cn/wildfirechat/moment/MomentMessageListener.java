package cn.wildfirechat.moment;

import c.a.d.m_2;

public interface MomentMessageListener {
    void onFeedMessage(m_2 message);

    void onCommentMessage(m_2 message);
}
