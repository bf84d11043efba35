// Stand-in for TalkingData analytics (com.tendcloud.tenddata), not served here.
package com.tendcloud.tenddata;

public class TalkingDataProfile {
    private TalkingDataProfileType type;
    private Object property1;

    public static TalkingDataProfile createProfile() {
        return new TalkingDataProfile();
    }

    public void setType(TalkingDataProfileType type) {
        this.type = type;
    }

    public void setProperty1(Object property1) {
        this.property1 = property1;
    }

    @Override
    public String toString() {
        return "type=" + type + " property1=" + property1;
    }
}
