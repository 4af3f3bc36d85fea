/*
 * Holds bookkeeping for messages awaiting delivery: pending and failed sets, two queues, the
 * current and last message, a timeout and a timer thread, all cleared together by reset.
 */
package com.syvario.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PendingMessages {
    /**
     * The sets are wrapped with Collections.synchronizedSet; the two lists are plain ArrayLists
     * without that wrapping.
     */
    Set pendingSet = Collections.synchronizedSet(new HashSet());
    Set failedSet = Collections.synchronizedSet(new HashSet());
    List pendingQueue = new ArrayList();
    List sendQueue = new ArrayList();
    private YOYOMessage currentMessage;
    private YOYOMessage lastMessage;
    /**
     * Default of 3000 until setTimeout replaces it; reset does not restore it.
     */
    private long timeout = 3000L;
    private Thread timerThread = null;
    private boolean running = false;

    PendingMessages(){

    }
    void reset(){
        this.currentMessage =  null;
        this.lastMessage = null;
        // The timer thread is interrupted before its reference is dropped, so it gets an interrupt
        // instead of being left running with no reference here.
        if(this.timerThread != null){
            this.timerThread.interrupt();
        }

        pendingSet.clear();
        failedSet.clear();
        this.timerThread =null;

        pendingQueue.clear();
        sendQueue.clear();
    }

    void setTimeout(long timeout){
        this.timeout = timeout;
    }
}
