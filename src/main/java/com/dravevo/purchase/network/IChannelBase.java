package com.dravevo.purchase.network;

/**
 * The answer of a ChannelBase request, on the main thread.
 */
public interface IChannelBase
{
    void OnHttpDone(String p_brief);
    void OnHttpError(String p_brief);
}
