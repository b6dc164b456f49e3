// Stand-in for the Pangle (bytedance openadsdk) ad SDK: an ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;
    private int adCount = 1;

    public String getCodeId() { return codeId; }

    public int getAdCount() { return adCount; }

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String id) { s.codeId = id; return this; }

        public Builder setAdCount(int n) { s.adCount = n; return this; }

        public AdSlot build() { return s; }
    }
}
