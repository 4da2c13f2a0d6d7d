// Stand-in for the face-liveness SDK's (obfuscated) detection result class, which the tree
// lacks; written from home/LivenessActivity, not from the SDK's code. Field a is the
// verification package that the app passes on as "verificationPackage".
package com.cytalin.face.livenessdetectorsdk.b.b;

public class d {

    public byte[] a;
}
