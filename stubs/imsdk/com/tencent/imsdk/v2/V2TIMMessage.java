// Stand-in for the V2TIM IM SDK (not served): a sent message, handed to the sender's callback.
// Callers use the type only.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    V2TIMMessage() {
    }
}
