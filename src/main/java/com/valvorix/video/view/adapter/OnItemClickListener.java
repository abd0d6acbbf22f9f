/*
 * Callback for row clicks that gives the position and an action area, one of the constants 0
 * (common) to 4. The ActionType marker is kept in class files but not at runtime.
 */
package com.valvorix.video.view.adapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface OnItemClickListener {
    int ACTION_AREA_COMMON = 0;
    int ACTION_AREA_ONE = 1;
    int ACTION_AREA_TWO = 2;
    int ACTION_AREA_THREE = 3;
    int ACTION_AREA_FOUR = 4;

    @Target({ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    @Retention(RetentionPolicy.CLASS)
    @interface ActionType{
    }

    void onItemClick(int position, @ActionType int actionArea);
}
