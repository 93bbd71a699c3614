/*
 * Shows two numbers, the current score and the best score, as labels stacked over the game-over
 * board image, which is scaled to fit the given bounds. The labels sit in a table that fills the
 * scene from its top-left corner; callers set their text with setScore and setBest after
 * construction.
 */
package com.pelsaza.stupidbirdfly.scene;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;
import com.pelsaza.stupidbirdfly.assets.Assets;
import com.dalrarel.mtx.scene2d.AbstractWorldScene2d;
import com.dalrarel.mtx.scene2d.ui.TableModel;
import com.dalrarel.mtx.settings.AppSettings;

public class ScoreBoard extends AbstractWorldScene2d {
    private BitmapFont font;
    private Label scoreLabel, bestLabel;
    private TableModel table;
    private Label.LabelStyle labelStyle;
    // extra scale applied to the labels on top of the world ratio
    private final float scale = 1.2f;

    public ScoreBoard(float x, float y, float width, float height) {
        super(x, y, width, height);
        setBackgroundTexture(Assets.getInstance().gameOverBoard, Scaling.fit, true, false);
        this.font = Assets.getInstance().titleFont;
        buildLayout(font);

    }

    private void buildLayout(BitmapFont font) {
        table = new TableModel();
        table.setFillParent(true);
        table.left().top();
        table.debug();//ise açarsan boxları görebilirsin
        table.debugWidget();
        table.debugCell();
        // Both labels share one style built from the title font.
        labelStyle = new Label.LabelStyle(font, null);

        scoreLabel = new Label("0", labelStyle);
        // Font scale is the world ratio times 1.2; a ratio of 1 draws text at 1.2 times the font
        // size.
        scoreLabel.setFontScale(AppSettings.getWorldPositionXRatio() * scale, AppSettings.getWorldPositionYRatio() * scale);
        bestLabel = new Label("0", labelStyle);
        bestLabel.setFontScale(AppSettings.getWorldPositionXRatio() * scale, AppSettings.getWorldPositionYRatio() * scale);
        // The score sits 60 scaled units in from the left and top; row() puts the best label below
        // it with a 40 unit gap.
        table.add(scoreLabel).left().top().padLeft(AppSettings.getWorldPositionXRatio() * (60)).padTop(AppSettings.getWorldPositionYRatio() * 60);
        table.row();
        table.add(bestLabel).left().top().padLeft(AppSettings.getWorldPositionXRatio() * (60)).padTop(40 * AppSettings.getWorldPositionYRatio());
        table.row();

        addActor(table);

    }

    /**
     * The int becomes decimal text; a negative value keeps its minus sign.
     */
    public void setScore(int score) {
        scoreLabel.setText(String.valueOf(score));
    }

    public void setBest(int bestScore) {
        bestLabel.setText(String.valueOf(bestScore));
    }

}
