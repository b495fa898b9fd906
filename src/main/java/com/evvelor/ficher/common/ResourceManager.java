/*
 * Loads and holds the game's images, frame animations, character skins and sound effects in one
 * process-wide instance. A caller first gets the instance with a context, then runs loadData,
 * which decodes each bitmap into a string-keyed map, builds animations from those bitmaps by key,
 * assembles skins from those animations by key and finally sets up a sound pool. Each stage reads
 * what the previous one stored, so the order matters. Afterwards the rest of the game looks items
 * up by key or by skin index and triggers three sound effects, each of which plays only once its
 * own sample has finished loading.
 */
package com.evvelor.ficher.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.evvelor.ficher.MainActivity;
import com.evvelor.ficher.R;
import com.evvelor.ficher.gameobject.Skin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceManager {

    /**
     * Caps how many of this pool's sounds can play at once; when a sixth play starts while five
     * are still sounding, the pool stops a running stream to make room instead of adding one.
     */
    private static final int MAX_STREAMS = 5;

    /**
     * Single shared instance, set by the first getInstance(Context) call and never cleared, so it
     * and the context it holds live as long as the class stays loaded.
     */
    private static ResourceManager sResourceManager;
    /**
     * Used for resources, assets and the audio service, and cast to MainActivity in loadSound; it
     * is whatever context the first getInstance call passed.
     */
    private Context mContext;

    // Resources
    private Map<String, Bitmap> bitmapMap;
    /**
     * Keyed by names such as "pink-man-fly"; filled by loadAnimation and read back by loadSkins
     * through getAnimation, so a skin holds the same Animation objects that other callers get by
     * key.
     */
    private Map<String, Animation> animations;
    /**
     * Insertion order in loadSkins is the id getSkin takes: 0 pink man, 1 black man, 2 black cat,
     * 3 thief, 4 king frog, 5 unicorn.
     */
    private List<Skin> skins;

    // Sounds
    private SoundPool soundPool;
    /**
     * Sample ids from soundPool.load, kept so each play method can look its own id up in loaded
     * and then pass it to play.
     */
    private int buttonClickSoundId;
    private int characterFlySoundId;
    private int goldSoundId;
    private AudioManager audioManager;
    /**
     * Ratio of the music stream's current volume to its maximum, so it lies between 0 and 1 and is
     * used for both channels of every play call; for example current 6 of maximum 15 gives 0.4.
     */
    private float volume;
    /**
     * This holds the ids of the samples that loaded, added only by the load-complete listener. The
     * play methods check their own sample, so they do nothing while it is loading, if its load
     * failed or if the pool was never built.
     */
    private final Set<Integer> loaded = Collections.synchronizedSet(new HashSet<Integer>());

    /**
     * Private so instances come only from getInstance; it creates the empty containers, and
     * nothing is decoded until loadData is called.
     */
    private ResourceManager(Context context) {
        this.mContext = context;
        bitmapMap = new HashMap<>();
        animations = new HashMap<>();
        skins = new ArrayList<>();
    }

    /**
     * Creates the instance on the first call; later calls return that same instance and ignore the
     * context they pass, so the first caller's context is the one used for loading and for the
     * MainActivity cast in loadSound.
     */
    public static ResourceManager getInstance(Context context) {
        if (sResourceManager == null) {
            sResourceManager = new ResourceManager(context);
        }
        return sResourceManager;
    }

    /**
     * Returns null until getInstance(Context) has run once, so callers using this form depend on
     * that call having happened earlier.
     */
    public static ResourceManager getInstance() {
        return sResourceManager;
    }

    // Initialize game assets
    public void loadData() {
        // One try covers all loading stages: if anything throws, the stack trace is printed and
        // every later step is skipped, so a failure while decoding bitmaps leaves animations,
        // skins and sound unset, and getSkin then indexes an empty list.
        try {
            // Load pink man images
            Bitmap pinkManIdle = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pink_man_idle);
            // Keys are plain strings that loadAnimation must spell exactly; a mismatch there makes
            // get return null, and that null becomes an animation frame without any error here.
            bitmapMap.put("pink-man-idle", pinkManIdle);

            Bitmap pinkManFly1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pink_man_start_fly_1);
            bitmapMap.put("pink-man-fly-1", pinkManFly1);

            Bitmap pinkManFly2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pink_man_start_fly_2);
            bitmapMap.put("pink-man-fly-2", pinkManFly2);

            Bitmap pinkManLanding1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pink_man_start_landing_1);
            bitmapMap.put("pink-man-landing-1", pinkManLanding1);

            Bitmap pinkManLanding2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pink_man_start_landing_2);
            bitmapMap.put("pink-man-landing-2", pinkManLanding2);

            Bitmap tail1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tail_1);
            // The pink man's tail frames use keys without a character prefix ("tail-1" to
            // "tail-4"), unlike the other characters; loadAnimation reads them under these same
            // names.
            bitmapMap.put("tail-1", tail1);

            Bitmap tail2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tail_2);
            bitmapMap.put("tail-2", tail2);

            Bitmap tail3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tail_3);
            bitmapMap.put("tail-3", tail3);

            Bitmap tail4 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tail_4);
            bitmapMap.put("tail-4", tail4);

            // Load black man images
            Bitmap blackManIdle = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_man_idle);
            bitmapMap.put("black-man-idle", blackManIdle);

            Bitmap blackManFly1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_man_fly_1);
            bitmapMap.put("black-man-fly-1", blackManFly1);

            Bitmap blackManFly2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_man_fly_2);
            bitmapMap.put("black-man-fly-2", blackManFly2);

            Bitmap blackManLanding1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_man_landing_1);
            bitmapMap.put("black-man-landing-1", blackManLanding1);

            Bitmap blackManLanding2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_man_landing_2);
            bitmapMap.put("black-man-landing-2", blackManLanding2);

            Bitmap blackManTail1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_man_tail_1);
            bitmapMap.put("black-man-tail-1", blackManTail1);

            Bitmap blackManTail2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_man_tail_2);
            bitmapMap.put("black-man-tail-2", blackManTail2);

            Bitmap blackManTail3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_man_tail_3);
            bitmapMap.put("black-man-tail-3", blackManTail3);

            Bitmap blackManTail4 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_man_tail_4);
            bitmapMap.put("black-man-tail-4", blackManTail4);

            // Load black cat images
            Bitmap blackCatIdle1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_cat_idle_1);
            bitmapMap.put("black-cat-idle-1", blackCatIdle1);

            Bitmap blackCatIdle2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_cat_idle_2);
            bitmapMap.put("black-cat-idle-2", blackCatIdle2);

            Bitmap blackCatIdle3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_cat_idle_3);
            bitmapMap.put("black-cat-idle-3", blackCatIdle3);

            Bitmap blackCatIdle4 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_cat_idle_4);
            bitmapMap.put("black-cat-idle-4", blackCatIdle4);

            Bitmap blackCatFly1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_cat_fly_1);
            bitmapMap.put("black-cat-fly-1", blackCatFly1);

            Bitmap blackCatFly2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_cat_fly_2);
            bitmapMap.put("black-cat-fly-2", blackCatFly2);

            Bitmap blackCatLanding1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_cat_landing_1);
            bitmapMap.put("black-cat-landing-1", blackCatLanding1);

            Bitmap blackCatLanding2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_cat_landing_2);
            bitmapMap.put("black-cat-landing-2", blackCatLanding2);

            Bitmap blackCatLanding3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_cat_landing_3);
            bitmapMap.put("black-cat-landing-3", blackCatLanding3);

            // Load thief images
            Bitmap thiefIdle = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.thief_idle);
            bitmapMap.put("thief-idle", thiefIdle);

            Bitmap thiefFly1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.thief_fly_1);
            bitmapMap.put("thief-fly-1", thiefFly1);

            Bitmap thiefFly2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.thief_fly_2);
            bitmapMap.put("thief-fly-2", thiefFly2);

            Bitmap thiefLanding1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.thief_landing_1);
            bitmapMap.put("thief-landing-1", thiefLanding1);

            Bitmap thiefLanding2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.thief_landing_2);
            bitmapMap.put("thief-landing-2", thiefLanding2);

            // Load king frog images
            Bitmap kingFrogIdle1 = FunctionUtil.getBitmapFromAsset(mContext, "drawable/king_frog_idle1.png");
            // From here the king frog, unicorn and background logo images come through
            // FunctionUtil.getBitmapFromAsset with a file path string instead of BitmapFactory
            // with an R.drawable id; the stored keys follow the same hyphenated scheme, so callers
            // cannot tell which route an image took.
            bitmapMap.put("king-frog-idle-1", kingFrogIdle1);

            Bitmap kingFrogIdle2 = FunctionUtil.getBitmapFromAsset(mContext, "drawable/king_frog_idle2.png");
            bitmapMap.put("king-frog-idle-2", kingFrogIdle2);

            Bitmap kingFrogIdle3 = FunctionUtil.getBitmapFromAsset(mContext, "drawable/king_frog_idle3.png");
            bitmapMap.put("king-frog-idle-3", kingFrogIdle3);

            Bitmap kingFrogIdle4 = FunctionUtil.getBitmapFromAsset(mContext, "drawable/king_frog_idle4.png");
            bitmapMap.put("king-frog-idle-4", kingFrogIdle4);

            Bitmap kingFrogFly1 = FunctionUtil.getBitmapFromAsset(mContext, "drawable/king_frog_fly1.png");
            bitmapMap.put("king-frog-fly-1", kingFrogFly1);

            Bitmap kingFrogFly2 = FunctionUtil.getBitmapFromAsset(mContext, "drawable/king_frog_fly2.png");
            bitmapMap.put("king-frog-fly-2", kingFrogFly2);

            Bitmap kingFrogLanding1 = FunctionUtil.getBitmapFromAsset(mContext, "drawable/king_frog_landing1.png");
            bitmapMap.put("king-frog-landing-1", kingFrogLanding1);

            Bitmap kingFrogLanding2 = FunctionUtil.getBitmapFromAsset(mContext, "drawable/king_frog_landing2.png");
            bitmapMap.put("king-frog-landing-2", kingFrogLanding2);

            // Load unicorn images
            Bitmap unicornIdle1 = FunctionUtil.getBitmapFromAsset(mContext, "drawable/unicorn_idle1.png");
            bitmapMap.put("unicorn-idle-1", unicornIdle1);

            Bitmap unicornIdle2 = FunctionUtil.getBitmapFromAsset(mContext, "drawable/unicorn_idle2.png");
            bitmapMap.put("unicorn-idle-2", unicornIdle2);

            Bitmap unicornIdle3 = FunctionUtil.getBitmapFromAsset(mContext, "drawable/unicorn_idle3.png");
            bitmapMap.put("unicorn-idle-3", unicornIdle3);

            Bitmap unicornFly1 = FunctionUtil.getBitmapFromAsset(mContext, "drawable/unicorn_fly1.png");
            bitmapMap.put("unicorn-fly-1", unicornFly1);

            Bitmap unicornFly2 = FunctionUtil.getBitmapFromAsset(mContext, "drawable/unicorn_fly2.png");
            bitmapMap.put("unicorn-fly-2", unicornFly2);

            Bitmap unicornLanding1 = FunctionUtil.getBitmapFromAsset(mContext, "drawable/unicorn_landing1.png");
            bitmapMap.put("unicorn-landing-1", unicornLanding1);

            Bitmap unicornLanding2 = FunctionUtil.getBitmapFromAsset(mContext, "drawable/unicorn_landing2.png");
            bitmapMap.put("unicorn-landing-2", unicornLanding2);

            Bitmap unicornTail1 = FunctionUtil.getBitmapFromAsset(mContext, "drawable/unicorn_tail1.png");
            bitmapMap.put("unicorn-tail-1", unicornTail1);

            Bitmap unicornTail2 = FunctionUtil.getBitmapFromAsset(mContext, "drawable/unicorn_tail2.png");
            bitmapMap.put("unicorn-tail-2", unicornTail2);

            Bitmap unicornTail3 = FunctionUtil.getBitmapFromAsset(mContext, "drawable/unicorn_tail3.png");
            bitmapMap.put("unicorn-tail-3", unicornTail3);

            // Load background logo
            Bitmap backgroundLogo = FunctionUtil.getBitmapFromAsset(mContext, "drawable/background_logo.jpg");
            // The background logo and the cloud, fog and button images below are stored only as
            // bitmaps; loadAnimation uses none of them, so callers fetch them directly with
            // getBitmap.
            bitmapMap.put("background-logo", backgroundLogo);

            // Load pink clouds
            Bitmap pinkCloud1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pink_cloud1);
            bitmapMap.put("pink-cloud1", pinkCloud1);

            Bitmap pinkCloud2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pink_cloud2);
            bitmapMap.put("pink-cloud2", pinkCloud2);

            Bitmap pinkCloud3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pink_cloud3);
            bitmapMap.put("pink-cloud3", pinkCloud3);

            Bitmap fogBackground = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fog_background);
            bitmapMap.put("fog-background", fogBackground);

            // Load Button state
            Bitmap buttonReplay = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.button_replay);
            // Both sound button states are stored under separate keys, so a caller picks the
            // active or inactive image by key.
            bitmapMap.put("button-replay", buttonReplay);

            Bitmap buttonChangeSkin = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.button_change_skin);
            bitmapMap.put("button-change-skin", buttonChangeSkin);

            Bitmap buttonSoundActive = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.button_sound_active);
            bitmapMap.put("button-sound-active", buttonSoundActive);

            Bitmap buttonSoundInactive = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.button_sound_inactive);
            bitmapMap.put("button-sound-inactive", buttonSoundInactive);

            Bitmap buttonRating = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.button_rating);
            bitmapMap.put("button-rating", buttonRating);

            Bitmap buttonSharing = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.button_sharing);
            bitmapMap.put("button-sharing", buttonSharing);

            // Load animation
            loadAnimation();

            // Load Skin
            loadSkins();

            // Load Sound
            loadSound();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Create Animation
    private void loadAnimation() {
        // Pink man fly
        Animation pinkManFlyAnimation = new Animation(false);
        // Each addFrame pairs a bitmap with a duration in whatever unit Animation uses; the fly
        // sequence starts from the idle pose, then the two fly frames, so three frames of 100 span
        // 300.
        pinkManFlyAnimation.addFrame(bitmapMap.get("pink-man-idle"), 100);
        pinkManFlyAnimation.addFrame(bitmapMap.get("pink-man-fly-1"), 100);
        pinkManFlyAnimation.addFrame(bitmapMap.get("pink-man-fly-2"), 100);
        animations.put("pink-man-fly", pinkManFlyAnimation);

        // Pink man landing
        Animation pinkManLandingAnimation = new Animation(false);
        // Landing shows the idle frame twice before the two landing frames, holding the idle pose
        // for 200 of the 400 total; the black man, thief, king frog and unicorn landings follow
        // the same pattern.
        pinkManLandingAnimation.addFrame(bitmapMap.get("pink-man-idle"), 100);
        pinkManLandingAnimation.addFrame(bitmapMap.get("pink-man-idle"), 100);
        pinkManLandingAnimation.addFrame(bitmapMap.get("pink-man-landing-1"), 100);
        pinkManLandingAnimation.addFrame(bitmapMap.get("pink-man-landing-2"), 100);
        animations.put("pink-man-landing", pinkManLandingAnimation);

        // Pink man tail
        Animation pinkManTailAnimation = new Animation(true);
        // Tail animations are built with true, as are the multi-frame idle loops of the black cat,
        // king frog and unicorn, while every fly, landing and single-frame idle animation uses
        // false.
        pinkManTailAnimation.addFrame(bitmapMap.get("tail-1"), 100);
        pinkManTailAnimation.addFrame(bitmapMap.get("tail-2"), 100);
        pinkManTailAnimation.addFrame(bitmapMap.get("tail-3"), 100);
        pinkManTailAnimation.addFrame(bitmapMap.get("tail-4"), 100);
        animations.put("pink-man-tail", pinkManTailAnimation);

        // Pink man idle
        Animation pinkManIdleAnimation = new Animation(false);
        // A single-frame animation, so this skin's idle state shows one still image; the black man
        // and thief idles are built the same way.
        pinkManIdleAnimation.addFrame(bitmapMap.get("pink-man-idle"), 100);
        animations.put("pink-man-idle", pinkManIdleAnimation);

        // Black man fly
        Animation blackManFlyAnimation = new Animation(false);
        blackManFlyAnimation.addFrame(bitmapMap.get("black-man-idle"), 100);
        blackManFlyAnimation.addFrame(bitmapMap.get("black-man-fly-1"), 100);
        blackManFlyAnimation.addFrame(bitmapMap.get("black-man-fly-2"), 100);
        animations.put("black-man-fly", blackManFlyAnimation);

        // Black man landing
        Animation blackManLandingAnimation = new Animation(false);
        blackManLandingAnimation.addFrame(bitmapMap.get("black-man-idle"), 100);
        blackManLandingAnimation.addFrame(bitmapMap.get("black-man-idle"), 100);
        blackManLandingAnimation.addFrame(bitmapMap.get("black-man-landing-1"), 100);
        blackManLandingAnimation.addFrame(bitmapMap.get("black-man-landing-2"), 100);
        animations.put("black-man-landing", blackManLandingAnimation);

        // Black man tail
        Animation blackManTailAnimation = new Animation(true);
        // Unlike the pink man, the black man's tail frames come from his own prefixed keys.
        blackManTailAnimation.addFrame(bitmapMap.get("black-man-tail-1"), 100);
        blackManTailAnimation.addFrame(bitmapMap.get("black-man-tail-2"), 100);
        blackManTailAnimation.addFrame(bitmapMap.get("black-man-tail-3"), 100);
        blackManTailAnimation.addFrame(bitmapMap.get("black-man-tail-4"), 100);
        animations.put("black-man-tail", blackManTailAnimation);

        // Black man idle
        Animation blackManIdleAnimation = new Animation(false);
        blackManIdleAnimation.addFrame(bitmapMap.get("black-man-idle"), 100);
        animations.put("black-man-idle", blackManIdleAnimation);

        // Black cat fly
        Animation blackCatFlyAnimation = new Animation(false);
        blackCatFlyAnimation.addFrame(bitmapMap.get("black-cat-idle-1"), 100);
        blackCatFlyAnimation.addFrame(bitmapMap.get("black-cat-fly-1"), 100);
        blackCatFlyAnimation.addFrame(bitmapMap.get("black-cat-fly-2"), 100);
        animations.put("black-cat-fly", blackCatFlyAnimation);

        // Black cat landing
        Animation blackCatLandingAnimation = new Animation(false);
        // The black cat landing has three landing frames instead of two, so it runs 500: two idle
        // frames of 100, then three landing frames of 100.
        blackCatLandingAnimation.addFrame(bitmapMap.get("black-cat-idle-1"), 100);
        blackCatLandingAnimation.addFrame(bitmapMap.get("black-cat-idle-1"), 100);
        blackCatLandingAnimation.addFrame(bitmapMap.get("black-cat-landing-1"), 100);
        blackCatLandingAnimation.addFrame(bitmapMap.get("black-cat-landing-2"), 100);
        blackCatLandingAnimation.addFrame(bitmapMap.get("black-cat-landing-3"), 100);
        animations.put("black-cat-landing", blackCatLandingAnimation);

        // Black cat idle
        Animation blackCatIdleAnimation = new Animation(true);
        // Four distinct idle frames of 100 each, so one pass of this idle lasts 400.
        blackCatIdleAnimation.addFrame(bitmapMap.get("black-cat-idle-1"), 100);
        blackCatIdleAnimation.addFrame(bitmapMap.get("black-cat-idle-2"), 100);
        blackCatIdleAnimation.addFrame(bitmapMap.get("black-cat-idle-3"), 100);
        blackCatIdleAnimation.addFrame(bitmapMap.get("black-cat-idle-4"), 100);
        animations.put("black-cat-idle", blackCatIdleAnimation);

        // Thief idle
        Animation thiefIdleAnimation = new Animation(false);
        thiefIdleAnimation.addFrame(bitmapMap.get("thief-idle"), 100);
        animations.put("thief-idle", thiefIdleAnimation);

        // Thief fly
        Animation thiefFlyAnimation = new Animation(false);
        thiefFlyAnimation.addFrame(bitmapMap.get("thief-idle"), 100);
        thiefFlyAnimation.addFrame(bitmapMap.get("thief-fly-1"), 100);
        thiefFlyAnimation.addFrame(bitmapMap.get("thief-fly-2"), 100);
        animations.put("thief-fly", thiefFlyAnimation);

        // Thief landing
        Animation thiefLandingAnimation = new Animation(false);
        thiefLandingAnimation.addFrame(bitmapMap.get("thief-idle"), 100);
        thiefLandingAnimation.addFrame(bitmapMap.get("thief-idle"), 100);
        thiefLandingAnimation.addFrame(bitmapMap.get("thief-landing-1"), 100);
        thiefLandingAnimation.addFrame(bitmapMap.get("thief-landing-2"), 100);
        animations.put("thief-landing", thiefLandingAnimation);

        // King frog idle
        Animation kingFrogIdleAnimation = new Animation(true);
        // The idle frames rise 1, 2, 3, 4 and fall back 3, 2, 1, and the final frame 1 is held for
        // 1500 instead of 100, so one pass lasts 6 × 100 + 1500 = 2100, most of it resting on the
        // first pose.
        kingFrogIdleAnimation.addFrame(bitmapMap.get("king-frog-idle-1"), 100);
        kingFrogIdleAnimation.addFrame(bitmapMap.get("king-frog-idle-2"), 100);
        kingFrogIdleAnimation.addFrame(bitmapMap.get("king-frog-idle-3"), 100);
        kingFrogIdleAnimation.addFrame(bitmapMap.get("king-frog-idle-4"), 100);
        kingFrogIdleAnimation.addFrame(bitmapMap.get("king-frog-idle-3"), 100);
        kingFrogIdleAnimation.addFrame(bitmapMap.get("king-frog-idle-2"), 100);
        kingFrogIdleAnimation.addFrame(bitmapMap.get("king-frog-idle-1"), 1500);
        animations.put("king-frog-idle", kingFrogIdleAnimation);

        // King frog fly
        Animation kingFrogFlyAnimation = new Animation(false);
        kingFrogFlyAnimation.addFrame(bitmapMap.get("king-frog-idle-1"), 100);
        kingFrogFlyAnimation.addFrame(bitmapMap.get("king-frog-fly-1"), 100);
        kingFrogFlyAnimation.addFrame(bitmapMap.get("king-frog-fly-2"), 100);
        animations.put("king-frog-fly", kingFrogFlyAnimation);

        // King frog landing
        Animation kingFrogLandingAnimation = new Animation(false);
        kingFrogLandingAnimation.addFrame(bitmapMap.get("king-frog-idle-1"), 100);
        kingFrogLandingAnimation.addFrame(bitmapMap.get("king-frog-idle-1"), 100);
        kingFrogLandingAnimation.addFrame(bitmapMap.get("king-frog-landing-1"), 100);
        kingFrogLandingAnimation.addFrame(bitmapMap.get("king-frog-landing-2"), 100);
        animations.put("king-frog-landing", kingFrogLandingAnimation);

        // Unicorn idle
        Animation unicornIdleAnimation = new Animation(true);
        // Three idle frames, so one pass lasts 300.
        unicornIdleAnimation.addFrame(bitmapMap.get("unicorn-idle-1"), 100);
        unicornIdleAnimation.addFrame(bitmapMap.get("unicorn-idle-2"), 100);
        unicornIdleAnimation.addFrame(bitmapMap.get("unicorn-idle-3"), 100);
        animations.put("unicorn-idle", unicornIdleAnimation);

        // Unicorn fly
        Animation unicornFlyAnimation = new Animation(false);
        unicornFlyAnimation.addFrame(bitmapMap.get("unicorn-idle-1"), 100);
        unicornFlyAnimation.addFrame(bitmapMap.get("unicorn-fly-1"), 100);
        unicornFlyAnimation.addFrame(bitmapMap.get("unicorn-fly-2"), 100);
        animations.put("unicorn-fly", unicornFlyAnimation);

        // Unicorn landing
        Animation unicornLandingAnimation = new Animation(false);
        unicornLandingAnimation.addFrame(bitmapMap.get("unicorn-idle-1"), 100);
        unicornLandingAnimation.addFrame(bitmapMap.get("unicorn-idle-1"), 100);
        unicornLandingAnimation.addFrame(bitmapMap.get("unicorn-landing-1"), 100);
        unicornLandingAnimation.addFrame(bitmapMap.get("unicorn-landing-2"), 100);
        animations.put("unicorn-landing", unicornLandingAnimation);

        // Unicorn tail
        Animation unicornTailAnimation = new Animation(true);
        // Frames run 1, 2, 3, 2, so frame 2 appears twice per pass and the tail sways back toward
        // its start.
        unicornTailAnimation.addFrame(bitmapMap.get("unicorn-tail-1"), 100);
        unicornTailAnimation.addFrame(bitmapMap.get("unicorn-tail-2"), 100);
        unicornTailAnimation.addFrame(bitmapMap.get("unicorn-tail-3"), 100);
        unicornTailAnimation.addFrame(bitmapMap.get("unicorn-tail-2"), 100);
        animations.put("unicorn-tail", unicornTailAnimation);
    }

    // Create skin
    private void loadSkins() {
        // Pink man skin
        Skin pinkManSkin = new Skin();
        // getAnimation reads the map loadAnimation has just filled, so this method must run after
        // it; a missing key would hand the setter null.
        pinkManSkin.setIdle(getAnimation("pink-man-idle"));
        pinkManSkin.setFlying(getAnimation("pink-man-fly"));
        pinkManSkin.setLanding(getAnimation("pink-man-landing"));
        pinkManSkin.setTailHair(getAnimation("pink-man-tail"));
        // skins is only appended to, so running loadData a second time adds six more entries after
        // the first six and ids 6 to 11 would be the newer copies, while bitmaps and animations
        // are simply replaced by key.
        skins.add(pinkManSkin);

        // Black man skin
        Skin blackManSkin = new Skin();
        blackManSkin.setIdle(getAnimation("black-man-idle"));
        blackManSkin.setFlying(getAnimation("black-man-fly"));
        blackManSkin.setLanding(getAnimation("black-man-landing"));
        blackManSkin.setTailHair(getAnimation("black-man-tail"));
        skins.add(blackManSkin);

        // Black cat skin
        Skin blackCatSkin = new Skin();
        // The black cat, thief and king frog skins never call setTailHair, so they keep whatever
        // tail value a new Skin starts with.
        blackCatSkin.setIdle(getAnimation("black-cat-idle"));
        blackCatSkin.setFlying(getAnimation("black-cat-fly"));
        blackCatSkin.setLanding(getAnimation("black-cat-landing"));
        skins.add(blackCatSkin);

        // Thief skin
        Skin thiefSkin = new Skin();
        thiefSkin.setIdle(getAnimation("thief-idle"));
        thiefSkin.setFlying(getAnimation("thief-fly"));
        thiefSkin.setLanding(getAnimation("thief-landing"));
        skins.add(thiefSkin);

        // King frog skin
        Skin kingFrogSkin = new Skin();
        kingFrogSkin.setIdle(getAnimation("king-frog-idle"));
        kingFrogSkin.setFlying(getAnimation("king-frog-fly"));
        kingFrogSkin.setLanding(getAnimation("king-frog-landing"));
        skins.add(kingFrogSkin);

        // Unicorn skin
        Skin unicornSkin = new Skin();
        unicornSkin.setIdle(getAnimation("unicorn-idle"));
        unicornSkin.setFlying(getAnimation("unicorn-fly"));
        unicornSkin.setLanding(getAnimation("unicorn-landing"));
        unicornSkin.setTailHair(getAnimation("unicorn-tail"));
        skins.add(unicornSkin);
    }

    // Load sound
    private void loadSound() {
        // Volume is read from the music stream only here, so later changes to the device volume do
        // not reach the play calls.
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Both operands are float variables, so the division keeps its fraction: 7 of 14 gives 0.5
        // rather than the integer 0.
        volume = actualVolume / maxVolume;

        ((MainActivity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The preceding cast needs the stored context to be a MainActivity; any other context
        // throws ClassCastException, which loadData's catch absorbs, leaving soundPool null and
        // loaded empty, so every play method then does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Android 5.0 (Lollipop) on, the pool is built with attributes marking its output
            // as game sound effects.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            SoundPool.Builder builder = new SoundPool.Builder();
            // The builder gets the same MAX_STREAMS cap as the older constructor, so both branches
            // allow five simultaneous sounds.
            builder.setAudioAttributes(audioAttributes).setMaxStreams(MAX_STREAMS);

            this.soundPool = builder.build();
        } else {
            // Older devices use the constructor that takes the music stream type directly, with 0
            // as its quality argument.
            soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        }

        // The listener is set before any load call because load returns an id at once while the
        // sample is still being prepared, and its completion is reported only through this
        // callback.
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status 0 means the sample loaded.
                if (status == 0) loaded.add(sampleId);
            }
        });
        // All three samples load with priority 1, and each is reported separately, so one effect
        // can already be playable while another is still loading.
        this.buttonClickSoundId = this.soundPool.load(mContext, R.raw.button_click_sound, 1);
        this.characterFlySoundId = this.soundPool.load(mContext, R.raw.character_fly, 1);
        this.goldSoundId = this.soundPool.load(mContext, R.raw.gold_sound, 1);
    }

    // Get bitmap from resources
    public Bitmap getBitmap(String key) {
        // Returns null for a key that loadData never stored or whose decode gave null; every call
        // with the same key returns the same Bitmap object.
        return bitmapMap.get(key);
    }

    // Get animation from resources
    public Animation getAnimation(String key) {
        // Every caller with the same key gets the same Animation instance that the skins also
        // hold.
        return animations.get(key);
    }

    // Get skin from resources
    public Skin getSkin(int id) {
        // Indexes the list in loadSkins order; an id outside 0 to size-1, including any id when
        // loading stopped before loadSkins, throws IndexOutOfBoundsException.
        return skins.get(id);
    }

    // Play button click sound
    public void playButtonClickSound() {
        // Returns silently while the sample is not in loaded, so a click right after startup may
        // make no sound.
        if (loaded.contains(buttonClickSoundId)) {
            // Each call uses the single ratio computed in loadSound.
            try {
                // Arguments are left and right volume, priority 1, loop count 0 for a single play,
                // and rate 1f for normal speed; the returned stream id is discarded, so the sound
                // cannot be stopped or adjusted from here once started.
                this.soundPool.play(buttonClickSoundId, volume, volume, 1, 0, 1f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Play character fly sound
    public void playCharacterFlySound() {
        // Same gate as the click sound: plays only after the fly sample's load has reported
        // success.
        if (loaded.contains(characterFlySoundId)) {
            try {
                // Each call starts a new stream, so rapid repeated calls overlap, sharing the
                // MAX_STREAMS limit with the other two effects.
                this.soundPool.play(characterFlySoundId, volume, volume, 1, 0, 1f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Play gold sound
    public void playGoldSound() {
        // Follows the same check-then-play path; exceptions from play are printed and swallowed,
        // so a failure never reaches the caller.
        if (loaded.contains(goldSoundId)) {
            try {
                this.soundPool.play(goldSoundId, volume, volume, 1, 0, 1f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
