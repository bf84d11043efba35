// Stand-in for TalkingData analytics (com.tendcloud.tenddata), not served here.
package com.tendcloud.tenddata;

public enum TalkingDataProfileType {
    ANONYMOUS
}
