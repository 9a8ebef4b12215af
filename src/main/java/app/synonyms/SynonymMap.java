/*
 * A HashMap from a keyword to its synonyms; addSynonyms overwrites any earlier entry for that
 * keyword and returns the map, so calls chain.
 */
package app.synonyms;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class SynonymMap extends HashMap<String, List<String>>
{
    public SynonymMap addSynonyms(final String keyword, final String ...synonyms)
    {
        this.put(keyword, Arrays.asList(synonyms));
        return this;
    }
}
