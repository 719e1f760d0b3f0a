// Stand-in for the NpsMeter SDK's close reasons (survey service, not served).
package cn.npsmeter.sdk;

public enum NpsCloseType {
    User, Finish
}
