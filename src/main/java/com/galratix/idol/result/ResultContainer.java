package com.galratix.idol.result;

import java.io.Serializable;

/**
 * Carries the result of a screen back to the screen that started it. The starting screen passes a
 * container (usually a subclass, whose class is the key) in the intent or arguments; the started
 * screen sets the result and hands the container to ResultManager; the starting screen then reads
 * it with ResultManager.getResult(subclass). Unlike jp.co.belsatro.utils.http.ResultContainer (a
 * handler's result or error) it is mutable and Serializable, so T must be Serializable too.
 */
public class ResultContainer<T> implements Serializable {

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
