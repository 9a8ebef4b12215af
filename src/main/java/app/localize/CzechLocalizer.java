/*
 * Translates English search phrases into Czech by looking up each phrase in a fixed table and
 * replacing it with that entry's Czech synonyms. Phrases the table lacks pass through unchanged.
 * Lookups are exact and case-sensitive, so "car" becomes three words while "Car" stays as it is.
 * The results are gathered in a set, so duplicates merge and the returned order does not follow
 * the input.
 */
package app.localize;

import app.synonyms.Synonyms;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CzechLocalizer implements Localizer
{
    @Override
    public List<String> localize(List<String> searchPhrases)
    {
        // A null list gives null rather than an empty list, so callers must handle both.
        if (searchPhrases == null) {
            return null;
        }

        // Keys are lowercase English, and several keys share one value: "hockey" and "ice hockey"
        // both give "hokej", and "az kviz" and "az quiz" both give "az kvíz".
        final Map<String, ArrayList<String>> translated = new HashMap<>();
        translated.put("1 CZK", new Synonyms("1 Kč"));
        translated.put("2 CZK", new Synonyms("2 Kč"));
        translated.put("5 CZK", new Synonyms("5 Kč"));
        translated.put("10 CZK", new Synonyms("10 Kč"));
        translated.put("20 CZK", new Synonyms("20 Kč"));
        translated.put("50 CZK", new Synonyms("50 Kč"));
        translated.put("100 CZK", new Synonyms("100 Kč"));
        translated.put("200 CZK", new Synonyms("200 Kč"));
        translated.put("500 CZK", new Synonyms("500 Kč"));
        translated.put("1000 CZK", new Synonyms("1000 Kč"));
        translated.put("2000 CZK", new Synonyms("2000 Kč"));
        translated.put("5000 CZK", new Synonyms("5000 Kč"));
        translated.put("az kviz", new Synonyms("az kvíz"));
        translated.put("az quiz", new Synonyms("az kvíz"));
        translated.put("bank note", new Synonyms("bankovka"));
        translated.put("black socks", new Synonyms("černé ponožky"));
        translated.put("black socks in sandals", new Synonyms("černé ponožky v sandálech"));
        translated.put("bus", new Synonyms("autobus"));
        translated.put("car", new Synonyms("auto", "vůz", "vozidlo"));
        translated.put("coin", new Synonyms("mince"));
        translated.put("czech tourist", new Synonyms("český turista", "čeští turisti"));
        translated.put("forest", new Synonyms("les"));
        translated.put("hockey", new Synonyms("hokej"));
        translated.put("ice hockey", new Synonyms("hokej"));
        translated.put("jagr", new Synonyms("jágr"));
        translated.put("jaromir jagr", new Synonyms("jaromír jágr"));
        translated.put("mountains", new Synonyms("hory"));
        translated.put("red shorts", new Synonyms("červené trenýrky"));
        translated.put("sandals", new Synonyms("sandály"));
        translated.put("shoes", new Synonyms("boty"));
        translated.put("shorts", new Synonyms("trenýrky"));
        translated.put("skoda", new Synonyms("škoda"));
        translated.put("socks", new Synonyms("ponožky"));
        translated.put("socks in sandals", new Synonyms("ponožky v sandálech"));
        translated.put("tatras", new Synonyms("tatry"));
        translated.put("television", new Synonyms("televize"));
        translated.put("tourism", new Synonyms("turismus", "turistika"));
        translated.put("tourist", new Synonyms("turista"));
        translated.put("tourist sign", new Synonyms("turistická značka"));
        translated.put("trip", new Synonyms("výlet"));
        translated.put("white socks", new Synonyms("bílé ponožky"));
        translated.put("white socks in sandals", new Synonyms("bílé ponožky v sandálech"));
        translated.put("zeman's shorts", new Synonyms("zemanovy trenýrky"));

        final Set<String> result = new HashSet<>();
        for (String searchPhrase: searchPhrases) {
            // Trace for ["car", "hockey", "ice hockey", "Trip"]: "car" adds "auto", "vůz" and
            // "vozidlo", and the two hockey keys add the same "hokej" once. "Trip" misses the
            // lowercase key and is kept, so the result holds five distinct strings. A null element
            // is not a key and is added as null.
            if (translated.containsKey(searchPhrase) && !translated.get(searchPhrase).isEmpty()) {
                result.addAll(translated.get(searchPhrase));
            } else {
                result.add(searchPhrase);
            }
        }

        // The HashSet's iteration order decides the order of this list.
        return new ArrayList<>(result);
    }

    @Override
    public List<String> getLanguages()
    {
        return Arrays.asList("cs");
    }
}
