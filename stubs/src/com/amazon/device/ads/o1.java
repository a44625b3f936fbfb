package com.amazon.device.ads;

/** Stand-in for the Amazon Mobile Ads SDK's ad listener under its short name: b loaded, c failed. */
public interface o1 {
    void b(e_2 ad, w properties);

    void c(e_2 ad, m_2 error);
}
