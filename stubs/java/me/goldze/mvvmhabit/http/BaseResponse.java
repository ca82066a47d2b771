// Stand-in for the MVVMHabit library's BaseResponse (not served by any registry here).
package me.goldze.mvvmhabit.http;

/** The backend's reply envelope: {"code": 0, "message": "...", "result": ...}; code 0 means ok. */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T result;

    public boolean isOk() {
        return code == 0;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
