/*
 * Shows a row of coin images that grows or shrinks by one image at a time, laid out left to right
 * from the top-left corner by a table that fills the scene.
 */
package com.pelsaza.stupidbirdfly.scene;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelsaza.stupidbirdfly.assets.Assets;
import com.dalrarel.mtx.scene2d.AbstractWorldScene2d;
import com.dalrarel.mtx.scene2d.ui.TableModel;
import com.dalrarel.mtx.settings.AppSettings;

import java.util.ArrayList;

public class ImageStack extends AbstractWorldScene2d {
    private ArrayList<Image> images = new ArrayList<Image>();
    private TableModel table;
    public ImageStack(float x, float y, float width, float height) {
        super(x, y, width, height);
        setupTable();
    }

    public void setupTable(){
        // The table is added once and rebuilt from the images list on every change.
        table = new TableModel();
        table.setFillParent(true);
        table.left().top();
        table.debug();//ise açarsan boxları görebilirsin
        table.debugCell();

        addActor(table);

    }
    public void addImage(){
        Image image = new Image(Assets.getInstance().coinSprite);
        image.setWidth(50 * AppSettings.getWorldPositionXRatio());
        image.setHeight(60 * AppSettings.getWorldPositionYRatio());
        images.add(image);
        // The table is emptied and each image added again in list order; with no row() call they
        // all stay on one row.
        table.reset();
        for (int i =0; i<images.size();i++){
            table.add(images.get(i));
        }
    }

    /**
     * Drops the most recently added image. With no image left it does nothing, as the hold count
     * stops at zero.
     */
    public void removeImage(){
        if (images.isEmpty()) return;
        table.reset();
        // The last entry is removed and the rest re-added, so the newest coin is the one that
        // disappears.
        images.remove(images.size()-1);
        table.reset();
        for (int i =0; i<images.size();i++){
            table.add(images.get(i));
        }
    }
}
