/*
 * Turns free text naming a country, such as a league label, into a lowercase name that is used
 * elsewhere to find a flag drawable. codeFor scans the fixed table for keys contained in the text
 * and keeps the longest one. The table is filled once per instance by an anonymous HashMap
 * subclass initializer, so each CountryFlags carries its own copy.
 */
package com.evlenix.tips;

import java.util.HashMap;
import java.util.Map;

public class CountryFlags {
    /**
     * Keys are matched as substrings of the input exactly as written, including abbreviations such
     * as "Bosnia and H." and "U.A.Emirates", so the input must use the same spelling. Values are
     * lowercase with spaces removed, e.g. "Costa Rica" gives "costarica". HashMap iteration order
     * is unspecified, which is why codeFor ranks by key length rather than taking the first hit.
     */
    Map<String, String> countryCodes = new HashMap<String, String>() {{
        put("Canada", "canada");
        put("Lithuania", "lithuania");
        put("Argentina", "argentina");
        put("Bolivia", "bolivia");
        put("Cameroon", "cameroon");
        put("Saudi Arabia", "saudiarabia");
        put("Slovenia", "slovenia");
        put("Guatemala", "guatemala");
        put("Spain", "spain");
        put("Netherlands", "netherlands");
        put("Oman", "oman");
        put("Jamaica", "jamaica");
        put("England", "england");
        put("Australia", "australia");
        put("India", "india");
        put("Kenya", "kenya");
        put("South Korea", "southkorea");
        put("Turkey", "turkey");
        put("Ivory Coast", "ivorycoast");
        put("France", "france");
        put("Slovakia", "slovakia");
        put("Peru", "peru");
        put("Bosnia and H.", "bosnia");
        put("Norway", "norway");
        put("Singapore", "singapore");
        put("Montenegro", "montenegro");
        put("China", "china");
        put("Armenia", "armenia");
        put("Ukraine", "ukraine");
        put("Finland", "finland");
        put("Indonesia", "indonesia");
        put("Sweden", "sweden");
        put("Vietnam", "vietnam");
        put("Russia", "russia");
        put("Bulgaria", "bulgaria");
        put("Romania", "romania");
        put("Portugal", "portugal");
        put("South Africa", "southafrica");
        put("Cyprus", "cyprus");
        put("Malaysia", "malaysia");
        put("Austria", "austria");
        put("Hungary", "hungary");
        put("Brazil", "brazil");
        put("Faroe Islands", "faroeislands");
        put("Panama", "panama");
        put("Scotland", "scotland");
        put("Costa Rica", "costarica");
        // "Northern Ireland League" contains both this key and "Ireland". codeFor's length rule
        // picks this entry, because 16 characters beat 7.
        put("Northern Ireland", "northernireland");
        put("Ireland", "ireland");
        put("Wales", "wales");
        put("Ecuador", "ecuador");
        put("Belarus", "belarus");
        put("Iran", "iran");
        put("Algeria", "algeria");
        put("El Salvador", "elsalvador");
        put("Macedonia FYR", "macedonia");
        put("Chile", "chile");
        put("Belgium", "belgium");
        put("Thailand", "thailand");
        put("Georgia", "georgia");
        put("Denmark", "denmark");
        put("Poland", "poland");
        put("Moldova", "moldova");
        put("Morocco", "morocco");
        put("Croatia", "croatia");
        put("Switzerland", "switzerland");
        put("Estonia", "estonia");
        put("Uruguay", "uruguay");
        put("Czech", "czech");
        put("Lebanon", "lebanon");
        put("Uzbekistan", "uzbekistan");
        put("Tunisia", "tunisia");
        put("Colombia", "columbia");
        put("Nicaragua", "nicaragua");
        put("Italy", "italy");
        put("USA", "usa");
        put("U.A.Emirates", "uaemirates");
        put("Venezuela", "venezuela");
        put("Israel", "israel");
        put("Iceland", "iceland");
        put("Zambia", "zambia");
        put("Germany", "germany");
        put("Kazakhstan", "kazakhstan");
        put("Latvia", "latvia");
        put("Japan", "japan");
        put("Syria", "syria");
        put("Honduras", "honduras");
        put("Mexico", "mexico");
        put("Egypt", "egypt");
        put("Serbia", "serbia");
        put("Greece", "greece");
        put("Paraguay", "paraguay");

    }};
    /**
     * Case-sensitive substring match, and country must be non-null. Every entry is checked and the
     * longest match wins, so "Northern Ireland", which also contains "Ireland", maps to
     * "northernireland". Returns "unknown" when nothing matches.
     */
    public String codeFor(String country) {
        String result = "unknown";
        // Length of the best key so far. Starting at 0 lets any match win, and of two matching
        // keys with equal length the one iterated first stays, in an order HashMap does not fix.
        int matched = 0;
        for (Map.Entry<String, String> entry : countryCodes.entrySet()) {
            // For "Premier League England" only "England" matches, giving "england". Text
            // containing no key, such as "Champions League", keeps "unknown".
            if (country.contains(entry.getKey()) && entry.getKey().length() > matched) {
                result =  entry.getValue();
                matched = entry.getKey().length();
            }
        }
        return result;
    }
}
