/*
 * Value object for one browsable or playable media entry, with equality, hashing and text output
 * that cover all seven fields. The static initializer builds a DiffUtil item callback that treats
 * two items as the same row when their media ids match, and as unchanged when equals holds.
 */
package a.a.theapp;

import android.net.Uri;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Representation of a MediaItem that the UI can interact with.
 */
public final class MediaItemData {
    private final String mediaId;
    private final String title;
    private final String subtitle;
    private final Uri albumArtUri;
    private final boolean browsable;
    private final String albumArtRatio;
    private int playbackRes;

    static {
        new Companion(null);
        new DiffUtil.ItemCallback<MediaItemData>() {
            @Override
            public boolean areItemsTheSame(MediaItemData oldItem, MediaItemData newItem) {
                return Intrinsics.areEqual(oldItem.mediaId, newItem.mediaId);
            }

            @Override
            public boolean areContentsTheSame(MediaItemData oldItem, MediaItemData newItem) {
                return oldItem.equals(newItem);
            }
        };
    }

    public final String getAlbumArtRatio() {
        return this.albumArtRatio;
    }

    public final Uri getAlbumArtUri() {
        return this.albumArtUri;
    }

    public final boolean isBrowsable() {
        return this.browsable;
    }

    public final String getMediaId() {
        return this.mediaId;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals( Object o) {
        if (this != o) {
            if (o instanceof MediaItemData) {
                MediaItemData other = (MediaItemData)o;
                if (Intrinsics.areEqual(this.mediaId, other.mediaId) && Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.subtitle, other.subtitle) && Intrinsics.areEqual(this.albumArtUri, other.albumArtUri) && this.browsable == other.browsable && Intrinsics.areEqual(this.albumArtRatio, other.albumArtRatio) && this.playbackRes == other.playbackRes) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String text = this.mediaId;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.title;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.subtitle;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        Uri uri = this.albumArtUri;
        result = (result + (uri != null ? uri.hashCode() : 0)) * 31;
        int browsableHash = this.browsable ? 1 : 0;
        result = (result + browsableHash) * 31;
        text = this.albumArtRatio;
        return (result + (text != null ? text.hashCode() : 0)) * 31 + this.playbackRes;
    }

    @Override
    public String toString() {
        return "MediaItemData(mediaId=" + this.mediaId + ", title=" + this.title + ", subtitle=" + this.subtitle + ", albumArtUri=" + this.albumArtUri + ", browsable=" + this.browsable + ", albumArtRatio=" + this.albumArtRatio + ", playbackRes=" + this.playbackRes + ")";
    }

    /**
     * No argument is checked; any of the reference fields may be null, which equals, hashCode and
     * toString all handle.
     */
    public MediaItemData( String mediaId,  String title,  String subtitle,  Uri albumArtUri, boolean browsable,  String albumArtRatio, int playbackRes) {
        super();
        this.mediaId = mediaId;
        this.title = title;
        this.subtitle = subtitle;
        this.albumArtUri = albumArtUri;
        this.browsable = browsable;
        this.albumArtRatio = albumArtRatio;
        this.playbackRes = playbackRes;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
