/*
 * Press feedback: scales a button to 0.9 in 0.05 s and back in 0.05 s, around the centre origin
 * that ButtonLight sets.
 */
package com.pelsaza.stupidbirdfly.effects;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;

public class ButtonEffects {

    /**
     * Shrinks the button a little and brings it back, as feedback on a press.
     */
    public static void applyPressEffect(ButtonLight button) {
        button.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.05f),
                Actions.scaleTo(1f, 1f, 0.05f)));
    }
}
