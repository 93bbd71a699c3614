package com.dalrarel.mtx.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * The table used for the framework's layouts.
 */
public class TableModel extends Table {
}
