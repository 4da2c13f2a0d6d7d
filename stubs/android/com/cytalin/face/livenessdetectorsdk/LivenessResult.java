// Stand-in for the face-liveness SDK's detection result class, which the tree lacks; written
// from home/LivenessActivity, not from the SDK's code. verificationPackage is what the app passes
// on as "verificationPackage".
package com.cytalin.face.livenessdetectorsdk;

public class LivenessResult {

    public byte[] verificationPackage;
}
