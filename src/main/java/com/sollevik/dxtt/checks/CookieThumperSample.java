/*
 * Builds and plays a fixed text animation on a TextSurface. Seven lines of text are created with
 * one shared paint and font and stacked under each other, and one nested timeline then reveals,
 * moves and hides them. play loads the font from the given assets on each call and keeps nothing
 * between calls.
 */
package com.sollevik.dxtt.checks;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.TextBuilder;
import su.levenetc.android.textsurface.TextSurface;
import su.levenetc.android.textsurface.animations.Alpha;
import su.levenetc.android.textsurface.animations.ChangeColor;
import su.levenetc.android.textsurface.animations.Circle;
import su.levenetc.android.textsurface.animations.Delay;
import su.levenetc.android.textsurface.animations.Parallel;
import su.levenetc.android.textsurface.animations.Sequential;
import su.levenetc.android.textsurface.animations.ShapeReveal;
import su.levenetc.android.textsurface.animations.SideCut;
import su.levenetc.android.textsurface.animations.Slide;
import su.levenetc.android.textsurface.animations.TransSurface;
import su.levenetc.android.textsurface.contants.Align;
import su.levenetc.android.textsurface.contants.Direction;

public class CookieThumperSample {


    /**
     * Each call builds new Text objects and a new timeline; the font file fonts/Roboto-Black.ttf
     * must exist in the app assets.
     */
    public static void play(TextSurface textSurface, AssetManager assetManager) {
        Typeface robotoBlack = Typeface.createFromAsset(assetManager, "fonts/Roboto-Black.ttf");
        // One anti-aliased Paint carrying the font is passed to every Text, so changing it here
        // changes the look of all seven lines.
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTypeface(robotoBlack);

        // Every text starts at alpha 0, so it stays invisible until an animation in the timeline
        // shows it; text0 is centred on the surface and anchors the rest.
        Text text0 = TextBuilder
                .create("\u766b\u75eb\u4e00\u70b9\u901a")
                .setPaint(p)
                .setSize(44)
                .setAlpha(0)
                .setColor(Color.YELLOW)
                .setPosition(Align.SURFACE_CENTER)
                .build();
        // Each later text is positioned relative to the one built before it, so they must be built
        // in this order: text1 under text0, text2 under text1, and so on.
        Text text1 = TextBuilder
                .create("一个提供信息的平台")
                .setPaint(p)
                .setSize(34)
                .setAlpha(0)
                .setColor(Color.WHITE)
                .setPosition(Align.BOTTOM_OF, text0)
                .build();
        Text text2 = TextBuilder
                .create("一个提供咨询的平台")
                .setPaint(p)
                .setSize(34)
                .setAlpha(0)
                .setColor(Color.WHITE)
                .setPosition(Align.BOTTOM_OF, text1)
                .build();
        // From here on BOTTOM_OF and CENTER_OF are combined with a bitwise OR, placing each line
        // below the previous one and centred on it.
        Text text3 = TextBuilder
                .create("我们的联系方式")
                .setPaint(p)
                .setSize(34)
                .setAlpha(0)
                .setColor(Color.RED)
                .setPosition(Align.BOTTOM_OF | Align.CENTER_OF, text2)
                .build();

        Text text4 = TextBuilder
                .create("4000000000")
                .setPaint(p)
                .setSize(44)
                .setAlpha(0)
                .setColor(Color.RED)
                .setPosition(Align.BOTTOM_OF | Align.CENTER_OF, text3)
                .build();

        Text text5 = TextBuilder
                .create("免费为您解答")
                .setPaint(p)
                .setSize(44)
                .setAlpha(0)
                .setColor(Color.YELLOW)
                .setPosition(Align.BOTTOM_OF | Align.CENTER_OF, text4)
                .build();

        Text text6 = TextBuilder
                .create("赶紧行动吧")
                .setPaint(p)
                .setSize(44)
                .setAlpha(0)
                .setColor(Color.YELLOW)
                .setPosition(Align.BOTTOM_OF | Align.CENTER_OF, text5)
                .build();
        // Steps of a Sequential run one after another and members of a Parallel run together, so a
        // group lasts as long as its longest member. Traced in ms: 750 to reveal text0, 900 for
        // the hide and the delayed re-show, 1300, 500, 750, 500, 750, 500, then 2000 while the
        // surface moves toward text6 and text4, text5 and text6 open in turn for 1000+500+500,
        // then 200, then 2000 for the staggered hide (500 delay plus 1500), about 10150 in total.
        Sequential sequential = new Sequential(
                ShapeReveal.create(text0, 750, SideCut.show(1), false),
                new Parallel(
                        ShapeReveal.create(text0, 600, SideCut.hide(1), false),
                        new Sequential(
                                Delay.duration(300),
                                ShapeReveal.create(text0, 600, SideCut.show(1), false))),
                new Parallel(new TransSurface(500, text1, 32), ShapeReveal.create(text1, 1300, SideCut.show(1), false)),
                Delay.duration(500),
                new Parallel(new TransSurface(750, text2, 32), Slide.showFrom(1, text2, 750), ChangeColor.to(text2, 750, Color.WHITE)),
                Delay.duration(500),
                new Parallel(TransSurface.toCenter(text3, 750), Slide.showFrom(1, text3, 500)),
                Delay.duration(500),
                new Parallel(
                        new TransSurface(2000, text6, 32),
                        new Sequential(
                                new Sequential(ShapeReveal.create(text4, 1000, Circle.show(64, Direction.OUT), false)),
                                new Sequential(ShapeReveal.create(text5, 500, Circle.show(64, Direction.OUT), false)),
                                new Sequential(ShapeReveal.create(text6, 500, Circle.show(64, Direction.OUT), false))

                        )),
                Delay.duration(200),
                new Parallel(
                        ShapeReveal.create(text4, 1500, SideCut.hide(1), false),
                        new Sequential(Delay.duration(250), ShapeReveal.create(text5, 1500, SideCut.hide(1), false)),
                        new Sequential(Delay.duration(500), ShapeReveal.create(text6, 1500, SideCut.hide(1), false)),
                        Alpha.hide(text3, 1500)
                )
        );

        textSurface.play(sequential);
    }
}
