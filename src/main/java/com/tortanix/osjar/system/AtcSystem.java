/*
 * Keeps cached copies of two sets of seven panel display values, UI and backcar (BC): brightness,
 * contrast, saturation, hue and Y/U/V gain. Construction reads every value from hkOSLib. The set
 * and get methods take a displayType from 0 to 6. Setters push a change to hkOSLib and then call
 * its save routine. resetDisplay asks hkOSLib to restore one set, re-reads both sets and passes
 * the effect type on to setPanelDisplayEffect.
 */
package com.tortanix.osjar.system;

import android.util.Log;

import com.haokegroup.android.hkoslib.hkOSLib;

/**
 * Each array has two slots: slot 0 holds the value read at the last InitAllPanelDisplayParam, and
 * slot 1 holds the current value, which setters change and which getters and setPanelDisplayEffect
 * read.
 */
public class AtcSystem {
    private final String TAG = getClass().getSimpleName();
    private static AtcSystem mSelf = null;
    
    /***********************************************************
     * Panel display信息参数, 包含UI参数和背车参数:
     **********************************************************/
    // define Display Effect:  0: -- UI参数,  1: -- 背车参数
    public static int EFFECT_TOTAL = 2;
    
    // 用于存放当前UI参数Display Brightness/Contrast/Saturation/Hue/Y/U/V Gain 
    private int[] mUiParamDispBrightness = new int [EFFECT_TOTAL];
    private int[] mUiParamDispContrast = new int [EFFECT_TOTAL];
    private int[] mUiParamDispSaturation = new int[EFFECT_TOTAL];
    private int[] mUiParamDispHue = new int[EFFECT_TOTAL];

    private int[] mUiParamDispYGain = new int [EFFECT_TOTAL];
    private int[] mUiParamDispUGain = new int[EFFECT_TOTAL];
    private int[] mUiParamDispVGain = new int[EFFECT_TOTAL];
    
    // 用于存放当前背车参数Display Brightness/Contrast/Saturation/Hue/Y/U/V Gain 
    private int[] mBCParamDispBrightness = new int [EFFECT_TOTAL];
    private int[] mBCParamDispContrast = new int [EFFECT_TOTAL];
    private int[] mBCParamDispSaturation = new int[EFFECT_TOTAL];
    private int[] mBCParamDispHue = new int[EFFECT_TOTAL];

    private int[] mBCParamDispYGain = new int [EFFECT_TOTAL];
    private int[] mBCParamDispUGain = new int[EFFECT_TOTAL];
    private int[] mBCParamDispVGain = new int[EFFECT_TOTAL];
    
    /**
     * Builds the instance on the first call, which runs all the hkOSLib reads in the constructor.
     */
    public static AtcSystem getInstance(){
        if(mSelf == null){
            mSelf = new AtcSystem();
        }
        return mSelf;
    }
    
    /**
     * Because the constructor is public, callers may also build separate instances; each one reads
     * hkOSLib itself and keeps its own cache, which getInstance's object doesn't see.
     */
    public AtcSystem(){
        InitAllPanelDisplayParam();
    }
    
    public void setBackLight(final int level){
        Log.i(TAG, "setBackLight level=" + level);
    }

    private void InitAllPanelDisplayParam(){
        // The chained assignment calls each hkOSLib getter once and puts the same value in both
        // slots, so after init or reset slot 0 equals slot 1 until a setter runs.
        mUiParamDispBrightness[0] = mUiParamDispBrightness[1] = hkOSLib.GetUiBrightness();
        mUiParamDispContrast[0] = mUiParamDispContrast[1] = hkOSLib.GetUiContrast();
        mUiParamDispSaturation[0] = mUiParamDispSaturation[1] = hkOSLib.GetUiSaturation();
        mUiParamDispHue[0] = mUiParamDispHue[1] = hkOSLib.GetUiHue(); 
        mUiParamDispYGain[0] = mUiParamDispYGain[1] = hkOSLib.GetUiYGain();
        mUiParamDispUGain[0] = mUiParamDispUGain[1] = hkOSLib.GetUiUGain();
        mUiParamDispVGain[0] = mUiParamDispVGain[1] = hkOSLib.GetUiVGain();
        
        mBCParamDispBrightness[0] = mBCParamDispBrightness[1] = hkOSLib.GetBCBrightness();
        mBCParamDispContrast[0] = mBCParamDispContrast[1] = hkOSLib.GetBCContrast();
        mBCParamDispSaturation[0] = mBCParamDispSaturation[1] = hkOSLib.GetBCSaturation();
        mBCParamDispHue[0] = mBCParamDispHue[1] = hkOSLib.GetBCHue(); 
        mBCParamDispYGain[0] = mBCParamDispYGain[1] = hkOSLib.GetBCYGain();
        mBCParamDispUGain[0] = mBCParamDispUGain[1] = hkOSLib.GetBCUGain();
        mBCParamDispVGain[0] = mBCParamDispVGain[1] = hkOSLib.GetBCVGain();
        
        // Only slot 0 is logged; at this point it equals slot 1.
        Log.i(TAG, "InitAllPanelDisplayParam: UI Param=" + mUiParamDispBrightness[0] + "," + mUiParamDispContrast[0]
        		+ "," + mUiParamDispSaturation[0] + "," + mUiParamDispHue[0] + "," + mUiParamDispYGain[0] 
        		+ "," + mUiParamDispUGain[0] + "," + mUiParamDispVGain[0]);
        Log.i(TAG, "InitAllPanelDisplayParam: BC Param=" + mBCParamDispBrightness[0] + "," + mBCParamDispContrast[0]
        		+ "," + mBCParamDispSaturation[0] + "," + mBCParamDispHue[0] + "," + mBCParamDispYGain[0] 
        		+ "," + mBCParamDispUGain[0] + "," + mBCParamDispVGain[0]);
    }
    
    /**
     * effectType 0 selects the current UI values and 1 the current BC values, both from slot 1;
     * any other number returns after the first log line, before the values are logged.
     */
    public void setPanelDisplayEffect(int effectType){
    	Log.i(TAG, "setPanelDisplayEffect :" + effectType);
       
        // effectType, 0: UI Param, 1: BackCar Param
        int setBrightness, setContrast, setSaturation, setHue;
        int setYGain, setUGain, setVGain;
      
        if(0 == effectType){
            setBrightness = mUiParamDispBrightness[1];
            setContrast = mUiParamDispContrast[1];
            setSaturation = mUiParamDispSaturation[1];
            setHue = mUiParamDispHue[1]; 
            setYGain = mUiParamDispYGain[1];
            setUGain = mUiParamDispUGain[1];
            setVGain = mUiParamDispVGain[1];
        }else if(1 == effectType){
            setBrightness = mBCParamDispBrightness[1];
            setContrast = mBCParamDispContrast[1];
            setSaturation = mBCParamDispSaturation[1];
            setHue = mBCParamDispHue[1]; 
            setYGain = mBCParamDispYGain[1];
            setUGain = mBCParamDispUGain[1];
            setVGain = mBCParamDispVGain[1];
        } else {
        	return;
        }
            
        Log.i(TAG, "setPanelDisplayEffect ---- brightness=" + setBrightness + "," + setContrast
        		+ "," + setSaturation + "," + setHue + "," + setYGain 
        		+ "," + setUGain + "," + setVGain);
              
    }
    
    // displayType: 0 brightness, 1 contrast, 2 saturation, 3 hue, 4 Y gain, 5 U gain, 6 V gain
    public void setUIDisplay(int displayType, int value){
    	// The bounds are inclusive: 0 and 100 are accepted, while -1 or 101 is dropped without
    	// touching the cache, calling hkOSLib or saving.
    	if(value < 0 || value > 100){
    		return;
    	}
    	
        // Example: (3, 50) stores 50 in hue slot 1, sends it through SetUiHue and then saves; the
        // cache is written before the hkOSLib call.
        switch (displayType){
        case 0:
            mUiParamDispBrightness[1] = value;
            hkOSLib.SetUiBrightness(value);
        	break;
        case 1:
            mUiParamDispContrast[1] = value;
            hkOSLib.SetUiContrast(value);
        	break;
        case 2:
            mUiParamDispSaturation[1] = value;
            hkOSLib.SetUiSaturation(value);
        	break;
        case 3:
            mUiParamDispHue[1] = value;
            hkOSLib.SetUiHue(value);
        	break;
        case 4:
            mUiParamDispYGain[1] = value;
            hkOSLib.SetUiYGain(value);
        	break;
        case 5:
            mUiParamDispUGain[1] = value;
            hkOSLib.SetUiUGain(value);
        	break;
        case 6:
            mUiParamDispVGain[1] = value;
            hkOSLib.SetUiVGain(value);
        	break;
        // An unknown type returns here and skips the save below, so a save only follows a
        // successful set.
        default:
        	return;
    	}
        // 将设置值保存到存储器
        hkOSLib.SaveUiTFTvalue();
    }
  
    /**
     * Reads the cache, not hkOSLib, so it reports what this object last read or set.
     */
    public int getUIDisplay(int displayType){    	
        switch (displayType){
        case 0:
        	return mUiParamDispBrightness[1]; 
        case 1:
            return mUiParamDispContrast[1];
        case 2:
            return mUiParamDispSaturation[1];
        case 3:
            return mUiParamDispHue[1];
        case 4:
            return mUiParamDispYGain[1];
        case 5:
            return mUiParamDispUGain[1];
        case 6:
            return mUiParamDispVGain[1];
        // A caller can't tell an unknown displayType from a stored value of 0.
        default:
        	return 0;	// 不正确的值为0
    	}
    }

    /**
     * Same range check and type mapping as setUIDisplay, applied to the BC set and saved through
     * SaveBackCarValue.
     */
    public void setBCDisplay(int displayType, int value){
    	if(value < 0 || value > 100){
    		return;
    	}
    	
        switch (displayType){
        case 0:
            mBCParamDispBrightness[1] = value;
            hkOSLib.SetBCBrightness(value);
        	break;
        case 1:
            mBCParamDispContrast[1] = value;
            hkOSLib.SetBCContrast(value);
        	break;
        case 2:
            mBCParamDispSaturation[1] = value;
            hkOSLib.SetBCSaturation(value);
        	break;
        case 3:
            mBCParamDispHue[1] = value;
            hkOSLib.SetBCHue(value);
        	break;
        case 4:
            mBCParamDispYGain[1] = value;
            hkOSLib.SetBCYGain(value);
        	break;
        case 5:
            mBCParamDispUGain[1] = value;
            hkOSLib.SetBCUGain(value);
        	break;
        case 6:
            mBCParamDispVGain[1] = value;
            hkOSLib.SetBCVGain(value);
        	break;
        default:
        	return;
    	}
        // 将设置值保存到存储器
        hkOSLib.SaveBackCarValue();
    }

    /**
     * Matches getUIDisplay for the BC set, with the same 0 result for unknown types.
     */
    public int getBCDisplay(int displayType){    	
        switch (displayType){
        case 0:
        	return mBCParamDispBrightness[1]; 
        case 1:
            return mBCParamDispContrast[1];
        case 2:
            return mBCParamDispSaturation[1];
        case 3:
            return mBCParamDispHue[1];
        case 4:
            return mBCParamDispYGain[1];
        case 5:
            return mBCParamDispUGain[1];
        case 6:
            return mBCParamDispVGain[1];
        default:
        	return 0;	// 不正确的值为0
    	}
    }
    
    /**
     * Order matters: hkOSLib restores the chosen set first, then InitAllPanelDisplayParam re-reads
     * both sets into both slots, then setPanelDisplayEffect gets the same type. Because both sets
     * are re-read, the other set's cache is also replaced by whatever hkOSLib now returns.
     */
    public void resetDisplay(int effectType){
        Log.i(TAG, "resetPanelDisplay --------- effectType: " + effectType);
        // Types other than 0 and 1 return right after the log, so resetDisplay(2), for example,
        // changes nothing.
        if(effectType != 0 && effectType != 1){
        	return;
        }else if(0 == effectType){
        	hkOSLib.resetUiParameter();
        }else if(1 == effectType){
        	hkOSLib.resetBCParameter();
        }
        
        InitAllPanelDisplayParam();
        setPanelDisplayEffect(effectType);
    }
}
