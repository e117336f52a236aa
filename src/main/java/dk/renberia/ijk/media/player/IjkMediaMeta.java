package dk.renberia.ijk.media.player;

/**
 * The media metadata MediaInfo.mMeta refers to; nothing here reads a member of it.
 */
public class IjkMediaMeta {
}
