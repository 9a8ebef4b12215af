package app.localize;

import java.util.List;

/**
 * Maps English search phrases to phrases in the languages listed by getLanguages.
 */
public interface Localizer
{
    /**
     * Return tags with which this localizer is able to process localization
     *
     * @return the list of all tags like ["en-US", "en-GB", "en-AU"]
     */
    List<String> getLanguages();

    /**
     * Localize the search phrase
     *
     * @param searchPhrase the search phrase in english
     * @return translated search phrase
     */
    List<String> localize(List<String> searchPhrase);
}
