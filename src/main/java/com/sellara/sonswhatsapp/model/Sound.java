/*
 * Value object for one sound. It holds the sound's id, its display and search text, its file name,
 * and whether it ships as an app asset or lives at a local path. Equality follows the id, while
 * ordering follows the title.
 */
package com.sellara.sonswhatsapp.model;

import java.text.Collator;
import java.util.Locale;

public class Sound implements Comparable {

    private String title;
    private String id;
    private String searchableName;
    private String fileName;
    private String description;
    private boolean asset;
    private String localPath;

    /**
     * The parameter order differs from the field order: the file name comes first and the title
     * fourth.
     */
    public Sound(String fileName, String id, String description, String title, String searchableName, boolean asset) {
        this.title = title;
        this.fileName = fileName;
        this.description = description;
        this.searchableName = searchableName;
        this.id = id;
        this.setAsset(asset);
    }

    @Override
    public int compareTo(Object another) {
        return compareTitle((Sound) another);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public String getId() {
        return id;
    }

    public String getSearchableName() {
        return searchableName;
    }

    public void setSearchableName(String searchableName) {
        this.searchableName = searchableName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isAsset() {
        return asset;
    }

    public void setAsset(boolean asset) {
        this.asset = asset;
    }

    /**
     * Compares titles with a Brazilian Portuguese collator at primary strength, which ignores case
     * and accents, so "Ação" and "acao" compare as 0.
     */
    public int compareTitle(Sound sound) {
        Collator c = Collator.getInstance(new Locale("pt", "BR"));
        c.setStrength(Collator.PRIMARY);
        return c.compare(title, sound.getTitle());
    }

    /**
     * Two sounds are equal when their ids match, whatever their titles or files; hashCode uses the
     * same id so that it stays consistent with equals.
     */
    @Override
    public boolean equals(Object obj) {
        Sound sound = (Sound) obj;
        return this.getId().equals(sound.getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
