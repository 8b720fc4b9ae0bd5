/*
 * Keeps one in-memory catalogue of sounds, drawn from the sounds asset folder and the user's
 * recordings folder, grouped into categories and played with a single MediaPlayer.
 * getAllCategories() must run first: it builds the ordered category list and gives each name an
 * empty list in soundsCache. The first getSoundsByCategory() call then fills All, Favorites, Most
 * Used, New, My Sounds and every named category from string-array resources. Later edits to
 * favorites, recordings, renames and deletes patch those lists and the title map in place rather
 * than reloading. Playback state is only the name the caller stores with setPlayingSoundName().
 */
package com.sellara.sonswhatsapp.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;

import br.com.sellara.standardlibrary.util.FileUtil;
import br.com.sellara.standardlibrary.util.PackageUtil;
import br.com.sellara.standardlibrary.util.StringUtil;

import com.sellara.sonswhatsapp.R;
import com.sellara.sonswhatsapp.model.Sound;
import com.sellara.sonswhatsapp.views.adapters.SoundActionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads, categorises, searches and plays sounds. The context must implement SoundActionListener because
 * it is cast to it throughout. Category lists are keyed by their displayed, resource-resolved
 * names.
 */
public class SoundFileStore {

	/**
	 * Prefix added to each raw category name to find its display string; raw "animals" would look
	 * up category_animals.
	 */
	private static final String RESOURCE_CATEGORY_STRING = "category_";
	private static final String ASSETS_SOUNDS_FOLDER = "sounds";

	/**
	 * Empty name meaning nothing plays; isPlaying() and stopSound() compare against it.
	 */
	public static final String PLAYING_NOTHING = "";

	/**
	 * Display category name to its sound list. Lists are created in getAllCategories(), and other
	 * methods add to them without null checks.
	 */
	private Map<String, List<Sound>> soundsCache = new HashMap<>();
	/**
	 * Raw category name to the extension-less file names listed in the array resource of that same
	 * name.
	 */
	private Map<String, List<String>> categorySoundsMap =
			new HashMap<>();
	/**
	 * Extension-less file name to its search tags, from the sounds_with_tags array and one array
	 * resource per entry.
	 */
	private Map<String, List<String>> soundsTagsMap =
			new HashMap<>();
	/**
	 * Display title to Sound for findSound(); filled while loading and patched by addMySound() and
	 * renameSound().
	 */
	private Map<String, Sound> soundsHashMap =
			new HashMap<>();
	/**
	 * Ordered display names of every category, built-ins first; empty until getAllCategories()
	 * runs.
	 */
	private List<String> categoriesCache = new ArrayList<>();

	private Context context = null;

	private MediaPlayer mediaPlayer = new MediaPlayer();
	private String playingSoundName = PLAYING_NOTHING;
	/**
	 * Display category name back to its raw resource name, needed to look up categorySoundsMap.
	 */
	private Map<String, String> categoriesMaps = new HashMap<>();
    /**
     * Stays null if listing the asset folder fails.
     */
    private String[] assetNames = null;


    public SoundFileStore(Context context) {
		this.context = context;
		// Must be set before prepare() to take effect; playback goes to the music stream.
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		// When a sound ends on its own, the context is told to stop playback, the same call
		// stopSound() makes.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				((SoundActionListener) SoundFileStore.this.context).stopPlayback();
			}
		});

        try {
            assetNames = context.getAssets().list(ASSETS_SOUNDS_FOLDER);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Tags load eagerly. Categories load lazily in getAllCategories().
        loadSoundsTagsMap();
	}

	/**
	 * Looks up a string resource named by the lowercased name and returns its text, or the name
	 * unchanged when none exists; "Bark" finds R.string.bark if present and otherwise stays
	 * "Bark".
	 */
	@SuppressLint("DefaultLocale")
	public static String getResourceString(String name, Context context) {
		String text = name;
		int nameResourceID = context.getResources().getIdentifier(text.toLowerCase(),
				"string", context.getPackageName());
		if (nameResourceID != 0)
			text = context.getString(nameResourceID);
		return text;
	}

	@SuppressLint("DefaultLocale")
	private String[] getResourceArray(String name) {
		// Returns null when no array resource has exactly this name; unlike getResourceString, the
		// name is not lowercased.
		int nameResourceID = context.getResources().getIdentifier(name,
				"array", context.getPackageName());
		String[] textArray = null;
		if (nameResourceID != 0)
			textArray = context.getResources()
					.getStringArray(nameResourceID);
		return textArray;
	}

	private void loadSoundsTagsMap() {
		// The guard turns a repeat call into a no-op, since nothing in this class clears the map.
		if (soundsTagsMap.isEmpty()) {
			String[] soundsWithTagsFileNames = context.getResources()
					.getStringArray(R.array.sounds_with_tags);
			for (String soundWithTagFileName : soundsWithTagsFileNames) {
				soundsTagsMap.put(soundWithTagFileName,
						Arrays.asList(getResourceArray(soundWithTagFileName)));
			}
		}
	}

	/**
	 * Requires getAllCategories() first, so the built-in lists exist before sounds are added to
	 * them.
	 */
	private void loadAll(List<Sound> sounds) {

		List<Sound> favorites = soundsCache.get(context
				.getString(R.string.activ_sound_listing_favorites));
        List<Sound> mySounds = soundsCache.get(context
                .getString(R.string.activ_sound_listing_my_sounds));
        List<Sound> mostUsed = soundsCache.get(context
                .getString(R.string.activ_sound_listing_most_used));
        List<Sound> newSounds = soundsCache.get(context
                .getString(R.string.activ_sound_listing_new_sounds));

        // Only .ogg, .mp3 and .3gpp assets become sounds; each goes into All and the title map,
        // and into Favorites, Most Used or New as the context reports.
        for (String fileName : assetNames) {
            String[] ext={".ogg",".mp3",".3gpp"};
            if(FileUtil.checkFileFormat(fileName, ext))
            {
                Sound sound = createSound(fileName, true);
                if (sound != null) {
                    sounds.add(sound);
                    soundsHashMap.put(sound.getTitle(), sound);
                    if(((SoundActionListener)context).isFavorite(sound)){
                        favorites.add(sound);
                    }
                    if(((SoundActionListener)context).getSoundUsagePoints(sound) > 0){
                        mostUsed.add(sound);
                    }
                    if(((SoundActionListener) context).isNewSound(sound)) {
                        newSounds.add(sound);
                    }
                }
            }
        }

        // Add sounds recorded by the user
        if (mySounds != null) {
            // Recordings are scanned only when the My Sounds category exists, which is when a
            // recorder intent is available; mkdirs() creates the folder on first use.
            File yourDir = new File(
                    FileUtil.getAppPublicMediaAudioRecordsFolderPath(context));
            yourDir.mkdirs();
            // listFiles() returns null when the path is not a readable directory, which the check
            // below allows for.
            File[] yourDirFiles = yourDir.listFiles();

            if (yourDirFiles != null) {
                for (File file : yourDirFiles) {
                    String fileName = file.getName();
                    // TODO: Test if it actually is sound record?
                    Sound sound = createSound(fileName, false);

                    if (sound != null) {
                        // Recordings carry their on-disk path, used by isDownloaded(), playSound()
                        // and the edit methods.
                        sound.setLocalPath(file.getPath());

                        sounds.add(sound);
                        soundsHashMap.put(sound.getTitle(), sound);
                        // Unlike assets, recordings are never put in New.
                        mySounds.add(sound);
                        if(((SoundActionListener)context).isFavorite(sound)){
                            favorites.add(sound);
                        }
                        if(((SoundActionListener)context).getSoundUsagePoints(sound) > 0){
                            mostUsed.add(sound);
                        }
                    }
                }
            }
        }
	}

	private Sound createSound(String fileName, boolean isAssetFile) {
        // Strips from the last dot, so "dog_bark.mp3" gives "dog_bark", which also names the
        // string resource used for the title.
        String fileNameNoExt = fileName.substring(0, fileName.lastIndexOf("."));
        String name = getResourceString(fileNameNoExt, context);
        // An accent-free copy of the title is kept for searchSounds().
        String searchableName = StringUtil.removeAccents(name);
        return new Sound(fileName, fileNameNoExt, null, name, searchableName,
                isAssetFile);
	}

	/**
	 * Once getAllCategories() has run, the cache holds at least four built-in lists, so the size
	 * check below passes even when no named category exists.
	 */
	private void loadAllSounds() {
		List<Sound> sounds = soundsCache.get(context
				.getString(R.string.activ_sound_listing_all));
		loadAll(sounds);

		// Fill the named categories only once the category list is loaded
		if (categoriesCache.size() > 3) {
			fillCategories(sounds);
		}
	}

	private void fillCategories(List<Sound> sounds) {
		for (String category : categoriesCache) {
			// The five built-ins are skipped because loadAll() already filled them.
			if (!category.equals(context
					.getString(R.string.activ_sound_listing_all)) &&
					!category.equals(context
							.getString(R.string.activ_sound_listing_favorites)) &&
					!category.equals(context
							.getString(R.string.activ_sound_listing_my_sounds)) &&
					!category.equals(context
							.getString(R.string.activ_sound_listing_most_used)) &&
					!category.equals(context
							.getString(R.string.activ_sound_listing_new_sounds))
					) {
				fillCategory(category, sounds);
			}
		}
	}

	private void fillCategory(String category, List<Sound> sounds) {
		List<Sound> categorySounds = soundsCache.get(category);
		for (Sound sound : sounds) {
			// categoriesMaps turns the display name back into the raw name that keys
			// categorySoundsMap.
			if (isSoundOfCategory(categoriesMaps.get(category),
					sound.getId())) {
				categorySounds.add(sound);
			}
		}
	}

	// TODO: There must be a better way to do that... Change engine to SQLite using triggers?
	private boolean isSoundOfCategory(String category,
			String fileNameNoExt) {
		// Linear scan of the category's file list, so filling every category costs roughly sounds
		// × entries comparisons.
		for (String soundFileNameNoExt : categorySoundsMap.get(category)) {
			if (soundFileNameNoExt.equals(fileNameNoExt)) {
				return true;
			}
		}
		return false;
	}

	public List<String> getAllCategories() {
		if (categoriesCache.isEmpty()) {
			String[] originalCategories = context.getResources()
					.getStringArray(R.array.categories);
			for (String originalCategoryName : originalCategories) {

				// A raw name with no matching string stays as "category_" plus the raw name.
				String name = getResourceString(RESOURCE_CATEGORY_STRING
						+ originalCategoryName, context);
				categoriesMaps.put(name, originalCategoryName);

				categoriesCache.add(name);

				// Keyed by the raw name, unlike soundsCache and categoriesCache.
				categorySoundsMap.put(originalCategoryName,
						Arrays.asList(getResourceArray(originalCategoryName)));
			}
			// Sorts only the named categories, before the built-ins are inserted.
			Collections.sort(categoriesCache);
			// Built-ins take indexes 0 to 4 (0 to 3 without the recorder) before the sorted named ones.
			// With the recorder available, the first five are most used, favorites, my sounds, new
			// and all.
			categoriesCache.add(0,
                    context.getString(
							R.string.activ_sound_listing_most_used));
			categoriesCache.add(1,
					context.getString(
							R.string.activ_sound_listing_favorites));
            if (PackageUtil.isAvailableIntent(context, createVoiceRecordIntent())) {
                categoriesCache.add(2, context.getString(
                        R.string.activ_sound_listing_my_sounds));
            }
			// Index size − n, with n named categories, is the slot right after the leading
			// built-ins. With the recorder and n = 2, the list is most used, favorites, my sounds,
			// A, B; New goes to 5 − 2 = 3, then All to 6 − 2 = 4.
			categoriesCache.add(categoriesCache.size() - originalCategories.length,
					context.getString(
							R.string.activ_sound_listing_new_sounds));
			categoriesCache.add(categoriesCache.size() - originalCategories.length,
					context.getString(
							R.string.activ_sound_listing_all));

			// Each category gets its own empty list; loading and later edits add to these same
			// objects, so lists handed out earlier stay live.
			for (String string : categoriesCache) {
				soundsCache.put(string, new ArrayList<Sound>());
			}
		}
		return categoriesCache;
	}

    /**
     * getAllCategories() also uses this intent to decide whether My Sounds exists.
     */
    public Intent createVoiceRecordIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

	private void sortAll() {
		for (String category : categoriesCache) {
            // Most Used is left to resortMostUsed(), which orders by usage points instead of
            // Sound's natural order.
            if (!category.equals(context
					.getString(R.string.activ_sound_listing_most_used))) {
				Collections.sort(soundsCache.get(category));
			}
		}
	}

    public void resortMostUsed() {
		List<Sound> mostUsed = soundsCache.get(context
				.getString(R.string.activ_sound_listing_most_used));
        // Sorting errors are only logged
		try {
			// Sorts ascending by usage points, then reverses so the most used come first: points
			// A=5, B=1, C=3 give B, C, A, reversed to A, C, B.
			Collections.sort(mostUsed, new Comparator<Sound>() {
				@Override
				public int compare(Sound soundA, Sound soundB) {
					SoundActionListener soundActionListener =
							(SoundActionListener) context;
					return Integer.valueOf(
							soundActionListener.getSoundUsagePoints(soundA)).compareTo(
							soundActionListener.getSoundUsagePoints(soundB));
				}
			});
			Collections.reverse(mostUsed);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    private void resortFavorites() {
		List<Sound> favorites = soundsCache.get(context
				.getString(R.string.activ_sound_listing_favorites));
        Collections.sort(favorites);
    }

    private void resortMySounds() {
        List<Sound> mySounds = soundsCache.get(context
                .getString(R.string.activ_sound_listing_my_sounds));
        Collections.sort(mySounds);
	}

	public List<Sound> searchSounds(String keyword) {
		return searchSounds(keyword,
				context.getString(R.string.activ_sound_listing_all));
	}

	@SuppressLint("DefaultLocale")
	public List<Sound> searchSounds(String keyword, String category) {
		List<Sound> searchableSounds = getSoundsByCategory(category);

		List<Sound> findedSounds = new ArrayList<>();
		// The keyword is lowercased, trimmed and stripped of accents, matching how searchableName
		// is compared; an empty keyword matches every sound, since contains("") is true.
		String trimKeyword = keyword.toLowerCase().trim();
        trimKeyword = StringUtil.removeAccents(trimKeyword);
        for (Sound sound : searchableSounds) {
            String searchLabel = sound.getSearchableName().toLowerCase().trim();

            if (searchLabel.contains(trimKeyword)) {
                findedSounds.add(sound);
            }

            // Tags are compared as stored, not lowercased, and the contains() check keeps a sound
            // already added by name from being added again.
            List<String> soundTags = soundsTagsMap.get(sound
                    .getId());
            if (soundTags != null) {
                for (String tag : soundTags) {
                    if (tag.contains(trimKeyword)
                            && !findedSounds.contains(sound)) {
                        findedSounds.add(sound);
                    }
                }
            }
        }
		return findedSounds;
	}

	// TODO: Test duplication on favorites! we believe in the best, but ensure is better
	public synchronized List<Sound> getSoundsByCategory(String category) {

		// Checks if sounds are loaded, if not load
		if (soundsCache.get(context
				.getString(R.string.activ_sound_listing_all)).isEmpty()) {
			// The load runs whenever All is empty, so with no sounds at all each call tries again;
			// synchronized keeps two callers of this method from loading at once.
			loadAllSounds();
			sortAll();
		}

		List<Sound> sounds;
		if (category.equals(context
				.getString(R.string.activ_sound_listing_all))) {
			sounds = soundsCache.get(context
					.getString(R.string.activ_sound_listing_all));
		} else if (category
				.equals(context
						.getString(R.string.activ_sound_listing_favorites))) {
			// Favorites, My Sounds and Most Used are re-sorted on each request because edits
			// append to them unsorted.
			resortFavorites();
			sounds = soundsCache.get(context
					.getString(R.string.activ_sound_listing_favorites));
        } else if (category
                .equals(context
                        .getString(R.string.activ_sound_listing_my_sounds))) {
            resortMySounds();
            sounds = soundsCache.get(context
                    .getString(R.string.activ_sound_listing_my_sounds));
        } else if (category
                .equals(context
                        .getString(R.string.activ_sound_listing_most_used))) {
            resortMostUsed();
            sounds = soundsCache.get(context
                    .getString(R.string.activ_sound_listing_most_used));
        } else if (category
                .equals(context
                        .getString(R.string.activ_sound_listing_new_sounds))) {
            sounds = soundsCache.get(context
                    .getString(R.string.activ_sound_listing_new_sounds));
        } else {
            // Named categories come straight from the cache; a name that is not a category gives
            // null.
            sounds = soundsCache.get(category);
		}

		return sounds;
	}

	public Sound findSound(String soundName) {
		// Keyed by display title, so of two sounds with the same title only the last one added is
		// found.
		return soundsHashMap.get(soundName);
	}

	public Sound addMySound(File file) {
		// The new recording joins the title map and My Sounds but not the All list or any named
		// category.
		Sound mySound = createSound(file.getName(), false);
		mySound.setLocalPath(file.getPath());
		soundsHashMap.put(mySound.getTitle(), mySound);
		addToMySounds(mySound);
		return mySound;
	}

	/**
	 * Asset sounds are always at hand. A recording is at hand while its file exists.
	 */
	public boolean isDownloaded(Sound sound) {
		return sound.isAsset() || new File(sound.getLocalPath()).exists();
	}

	public File moveMySoundToLibrary(Uri data) {
		File file = new File(
				FileUtil.getRealPathFromURI(context, data));
		long timeStamp = Calendar.getInstance().getTimeInMillis();
		// Named "recording" plus the current time in milliseconds and the source's extension, so
		// voice.amr becomes recording<millis>.amr.
		File fileLibrary = new File(
				FileUtil.getAppPublicMediaAudioRecordsFolderPath(context),
				"recording" + timeStamp
						+ "."
                        + file.getName().substring(
                            file.getName().lastIndexOf('.') + 1));

		// Null when the file cannot be moved into the library, e.g. from another volume.
		if (!file.renameTo(fileLibrary)) {
			return null;
		}

		// Only the new path is sent to the media scanner; the old path is not rescanned.
		Uri uri = Uri.fromFile(fileLibrary);
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

		return fileLibrary;
	}

    public AssetFileDescriptor openSound(Sound sound) {
        AssetFileDescriptor descriptor = null;
        try {
            // Returns null when the asset cannot be opened.
            descriptor = context.getAssets()
                    .openFd(
                            ASSETS_SOUNDS_FOLDER + "/"
                                    + sound.getFileName());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return descriptor;
    }

    public void playSound(Sound sound) throws IOException {
		// reset() returns the player to idle so a new source can be set, whatever state the last
		// sound left it in.
		mediaPlayer.reset();
        if (sound.isAsset()) {
            AssetFileDescriptor descriptor = openSound(sound);
            // Offset and length are passed because an asset descriptor can point into a larger
            // file; the descriptor may be closed once setDataSource returns.
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
        } else {
            mediaPlayer.setDataSource(context,
                    Uri.fromFile(new File(sound.getLocalPath())));
        }
		// prepare() is synchronous and blocks the calling thread until the player is ready.
		// playingSoundName is not set here; callers record it through setPlayingSoundName().
		mediaPlayer.prepare();
		mediaPlayer.start();
	}

	public void stopSound() {
		if (!playingSoundName.equals(PLAYING_NOTHING)) {
			// This method does not clear the stored name.
			mediaPlayer.stop();
			((SoundActionListener) context).stopPlayback();
		}
	}

	public boolean isPlaying() {
		return !playingSoundName.equals(PLAYING_NOTHING);
	}

	public String getPlayingSoundName() {
		return playingSoundName;
	}

	public void setPlayingSoundName(String playingSoundName) {
		this.playingSoundName = playingSoundName;
	}

	public void addFavorite(Sound sound) {
		List<Sound> favorites = soundsCache.get(context
				.getString(R.string.activ_sound_listing_favorites));
		// There is no duplicate check here, unlike addToMostUsed().
		favorites.add(sound);
	}

	public void removeFavorite(Sound sound) {
        // List.remove(Object) drops only the first entry equal to the sound.
        soundsCache.get(
                context.getString(R.string.activ_sound_listing_favorites))
                .remove(sound);
    }

    public void addToMySounds(Sound sound) {
        List<Sound> favorites = soundsCache.get(context
                .getString(R.string.activ_sound_listing_my_sounds));
        favorites.add(sound);
    }

    public void removeFromMySounds(Sound sound) {
        soundsCache.get(
                context.getString(R.string.activ_sound_listing_my_sounds))
                .remove(sound);
    }

	public void addToMostUsed(Sound sound) {
		List<Sound> mostUsed = soundsCache.get(context
				.getString(R.string.activ_sound_listing_most_used));
		// Skips sounds already present, so repeated calls add a sound only once.
		if (!mostUsed.contains(sound)) {
			mostUsed.add(sound);
		}
	}

	public boolean deleteSound(Sound sound) {
		// Only My Sounds loses the entry; the title map, All and the other lists keep it.
		removeFromMySounds(sound);
		File file = new File(sound.getLocalPath());
		boolean isDeleted = file.delete();
        // Scanning the removed path is how the media scanner hears of the deletion.
        Uri uri = Uri.fromFile(new File(sound.getLocalPath()));
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        return isDeleted;
    }

    /**
     * Keeps the old extension. Example: a.3gpp renamed to "b" becomes b.3gpp. A new Sound replaces
     * the old one in the name map and My Sounds. False, with nothing changed, when the file cannot
     * be renamed.
     */
    public boolean renameSound(Sound sound, String newName) {
        String ext = sound.getLocalPath().substring(sound.getLocalPath().lastIndexOf('.') + 1);
        String name = newName + "." + ext;
        File from = new File(sound.getLocalPath());
        File to = new File(from.getParent(), name);
        if (!from.renameTo(to)) {
            return false;
        }

        // The new title comes from the new file name, through a string resource of that name if
        // one exists.
        Sound newSound = createSound(name, sound.isAsset());
        newSound.setLocalPath(to.getPath());
        soundsHashMap.remove(sound.getTitle());
        // The old Sound is dropped from the title map and My Sounds only.
        removeFromMySounds(sound);
        soundsHashMap.put(newSound.getTitle(), newSound);
        addToMySounds(newSound);

        // Both the old and the new path are scanned so the media store sees both the removal and
        // the new file.
        Uri uri = Uri.fromFile(from);
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        uri = Uri.fromFile(to);
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        return true;
    }
}
