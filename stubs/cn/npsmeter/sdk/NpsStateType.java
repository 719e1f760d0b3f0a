// Stand-in for the NpsMeter SDK's download result (survey service, not served).
package cn.npsmeter.sdk;

public enum NpsStateType {
    Success, Fail
}
