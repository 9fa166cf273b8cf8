/*
 * Keeps one ChannelContainerImpl per fixed channel code and forwards register, lookup and removal
 * calls to the container of the given channel. The containers are created once in the constructor,
 * and no method adds or removes a channel. A channel string that is not in the list is ignored:
 * register and clear calls do nothing, and get calls return null.
 */
package com.lanvitor.android.sdk.channelmanagelibrary;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelManager<E> {

    public static final String CHANNEL_DFC_DEALER = "DFB";
    public static final String CHANNEL_DFC_ENTERPRISE = "DFC";
    public static final String CHANNEL_CHEHANG168 = "CH168";
    public static final String CHANNEL_CHEYIPAI = "CYP";
    public static final String CHANNEL_MAICHEGUANJIA = "MCGJ";
    public static final String CHANNEL_TANGECHE = "TGC";


    /**
     * Has source retention and no members, so it only marks parameters in the source; it performs
     * no check at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Channel {

    }

    /**
     * A channel argument must equal one of these codes exactly, since lookup is a case-sensitive
     * HashMap key match.
     */
    private String[] channels = {CHANNEL_DFC_ENTERPRISE, CHANNEL_DFC_DEALER, CHANNEL_CHEHANG168, CHANNEL_CHEYIPAI, CHANNEL_MAICHEGUANJIA, CHANNEL_TANGECHE};
    private Map<String, ChannelContainer<E>> channelContainerMap = new HashMap<>();

    public ChannelManager() {
        for (String channel : channels)
            channelContainerMap.put(channel, new ChannelContainerImpl<E>());
    }

    public void register(@Channel String channel, E object) {
        if (channelNonNull(channel))
            channelContainerMap.get(channel).register(object);
    }

    public void registerMulti(@Channel String channel, E object) {
        if (channelNonNull(channel))
            channelContainerMap.get(channel).registerMulti(object);
    }

    /**
     * Returns null both for an unknown channel and when nothing is registered for the class.
     */
    public E get(@Channel String channel, Class<E> requiredClassType) {
        E object = null;

        if (channelNonNull(channel))
            object = channelContainerMap.get(channel).get(requiredClassType);
        return object;
    }

    public List<E> getMulti(@Channel String channel, Class<E> requiredClassType) {
        List<E> multiInstance = null;

        if (channelNonNull(channel))
            multiInstance = channelContainerMap.get(channel).getMulti(requiredClassType);

        return multiInstance;
    }

    /**
     * Removes only the single-object entry; any list registered with registerMulti stays until
     * clearMulti is called.
     */
    public void clear(@Channel String channel, Class<E> clazz) {
        if (channelNonNull(channel))
            channelContainerMap.get(channel).remove(clazz);
    }

    public void clearMulti(@Channel String channel, Class<E> aClass) {
        if (channelNonNull(channel))
            channelContainerMap.get(channel).removeMulti(aClass);
    }

    /**
     * Despite the name, this tests whether the channel is a known one; a null channel also yields
     * false because no null key is ever stored.
     */
    private boolean channelNonNull(String channel) {
        return channelContainerMap.get(channel) != null;
    }
}
