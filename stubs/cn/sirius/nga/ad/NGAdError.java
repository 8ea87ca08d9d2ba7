/*
 * Stand-in for the NGA ad SDK's load error (newer API).
 */
package cn.sirius.nga.ad;

public class NGAdError {
    private final int code;
    private final String msg;

    public NGAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
