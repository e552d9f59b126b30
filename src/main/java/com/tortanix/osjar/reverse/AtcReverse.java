/*
 * Watches kernel uevents from the backcar device path and parses each EVENT_NAME string into one
 * of three channels: back, front or AUX. Each channel has an open/close state and a has/none
 * signal, stored as 1 or 0. getInstance hands out one shared object, and init must be called
 * before any event arrives. Until a channel's first event, its getters return -1. Only the back
 * channel acts outward: on a change it sets the sys.back_car.state system property and calls the
 * single registered AtcReverseListener, while front and AUX values are only stored for polling.
 */
package com.tortanix.osjar.reverse;

import android.os.SystemProperties;
import android.os.UEventObserver;
import android.util.Log;

public class AtcReverse {
    private final String TAG = getClass().getSimpleName();
    /**
     * Created lazily on the first getInstance call; because that method is synchronized, two
     * threads can't build two instances.
     */
    private static AtcReverse mSelf = null;
    /**
     * -1 means no event seen yet, so the first back event always differs from it and always
     * triggers the property write and listener call, even for close or none.
     */
    private int mState = -1;
    private int mSignal = -1;
    private int mFrontState = -1;
    private int mFrontSignal = -1;
    private int mAuxState = -1;     // AUX倒车盒状态
    private int mAuxSignal = -1;     // AUX倒车盒信号
    private AtcReverseListener mAtcReverseListener = null;
    /**
     * Passed to startObserving, so only uevents whose text contains this device path reach
     * onUEvent.
     */
    private final String BACKCAR_STATE_MATCH = "DEVPATH=/devices/virtual/hk85x/backcar";
    
    public static synchronized AtcReverse getInstance(){
        if(null == mSelf){
            mSelf = new AtcReverse();
        }
        return mSelf;
    }
    
    public void init(){
        mUEventObserver.startObserving(BACKCAR_STATE_MATCH);
    }
    
    public int getState(){
        return mState;
    }
    
    public int getSignal(){
        return mSignal;
    }
    
    public int getFrontState() {
    	return mFrontState;
    }
    
    public int getFrontSignal() {
    	return mFrontSignal;
    }
    
     public int getAuxState() {
    	return mAuxState;
    }
    
    public int getAuxSignal() {
    	return mAuxSignal;
    }
    
    
    public void registerListener(AtcReverseListener listener){
        // Holds one listener only: a new call replaces the previous one, and null stops
        // notifications, which onUEvent then logs instead.
        mAtcReverseListener = listener;
    }
    
    // STATE: open = 1, close = 0
    // SIGNAL: has = 1, none = 0
    private final UEventObserver mUEventObserver = new UEventObserver(){
        @Override
        public void onUEvent(UEventObserver.UEvent event) {
            Log.v(TAG, "BACKCAR STAT UEVENT: " + event.toString());
            // The whole payload comes from EVENT_NAME: its prefix picks the channel, and STATE and
            // SIGNAL are parsed out of the same string.
            String eventStr = event.get("EVENT_NAME");
            
            if(eventStr.startsWith("BACKCAR")){
                String state = getValue(eventStr, "STATE");
                String signal = getValue(eventStr, "SIGNAL");
                Log.d(TAG, "Reverse onUEvent -> " + state  + " , " + signal);
                int tar = 0;//close

                // change Backcar state
                if(state.equals("open")){
                    tar = 1;
                }else
                    tar = 0;
                // The property and listener change only on a real transition, so repeated open
                // events produce a single callback.
                if(mState != tar){
                    mState = tar;
                    if(mState == 1){
                        SystemProperties.set("sys.back_car.state", "true");
                    }else{
                        SystemProperties.set("sys.back_car.state", "false");
                    }

                    if(mAtcReverseListener != null){
                        mAtcReverseListener.onStateChanged(mState);
                    }else{
                        Log.i(TAG, "mAtcReverseListener == null");
                    }
                }

                // change Backcar signal
                if(signal.equals("has")){
                    tar = 1;
                }else
                    tar = 0;
                // Signal is compared and reported apart from state, so one event can fire
                // onStateChanged and then onSignalChanged, in that order.
                if(mSignal != tar){
                    mSignal = tar;
                    if(mAtcReverseListener != null){
                        mAtcReverseListener.onSignalChanged(mSignal);
                    }else{
                        Log.i(TAG, "mAtcReverseListener == null");
                    }
                }
            }else if (eventStr.startsWith("FRONTCAR")) {
            	String state = getValue(eventStr, "STATE");
                String signal = getValue(eventStr, "SIGNAL");
                Log.d(TAG, "Reverse Front onUEvent -> " + state  + " , " + signal);
                int tar =0;//close
                if(state.equals("open")){
                    tar = 1;
                }else
                    tar = 0;
                // Front values are only stored; no property is set and the listener is not called,
                // and the AUX branch below behaves the same way.
                if(mFrontState != tar){
                    mFrontState = tar;
                }

                if(signal.equals("has")){
                    tar = 1;
                }else
                    tar = 0;
                if(mFrontSignal != tar){
                    mFrontSignal = tar;
                }
			}else if (eventStr.startsWith("AUX")) {
				String state = getValue(eventStr, "STATE");
                String signal = getValue(eventStr, "SIGNAL");
                Log.d(TAG, "Reverse AUX onUEvent -> " + state  + " , " + signal);
                int tar =0;//close
                if(state.equals("open")){
                    tar = 1;
                }else
                    tar = 0;
                if(mAuxState != tar){
                	mAuxState = tar;
                	Log.d(TAG,"Reverse AUX mAuxState -> " + mAuxState);
                }
                if(signal.equals("has")){
                    tar = 1;
                }else
                    tar = 0;
                if(mAuxSignal != tar){
                	mAuxSignal = tar;
                	Log.d(TAG,"Reverse AUX mAuxSignal -> " + mAuxSignal);
                }            	
			}
        }
    };
        
    // Returns the text after tag up to the next ',', without '=' and spaces
    private String getValue(String event, String tag){
        // Example: for the event "BACKCAR,STATE=open,SIGNAL=has," and the tag "SIGNAL", indexOf
        // finds the first SIGNAL. The scan then skips '=', collects h, a and s, and stops at the
        // comma, giving "has". An absent tag gives "", which callers read as close or none.
        char[] c = event.toCharArray();
        String rStr = "";
        if(event.contains(tag)){
            int start = event.indexOf(tag);
            start += tag.length();
            while(true){
                if(c[start] == ','){
                    break;
                }else if(c[start] == '='){
                    start++;
                    continue;
                }
                rStr = rStr + c[start];
                start++;
            }
        }
        // Spaces anywhere in the collected text are dropped, so "STATE= open ," yields "open".
        rStr = rStr.replace(" ", "");
        return rStr;
    }
}
