/*
 * Ranks help sources for a query. find expands the query into terms, collects every keyword match
 * per source, drops sources for which any term fails a check, scores each remaining source on a 0
 * to 1 log scale, and divides by the best score. The result is one SearchResult per source, with
 * its URL, title and relative score.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RelevanceRanker implements EntryFinder
{
    @Override
    public final Collection find( SearchService request, String query )
    {
        ItemRegistry index = request.getDisplay();
        // Terms come from the options lookup, and the HashSet drops duplicate terms.
        Set terms = new HashSet( request.getOptions().lookup( query ) );

        MultiValueMap choices = collectCandidates( terms, index );

        // a candidate is only relevant if it matches all query terms; remove any non-matched candidates
        pruneUnmatched( choices, terms, request );

        double maxScore = maxScore( choices );
        return normalizeScores( choices, maxScore );
    }

    private static MultiValueMap collectCandidates( Set terms, ItemRegistry index )
    {
        MultiValueMap choices = new MultiValueMap();
        for ( Iterator tIter = terms.iterator(); tIter.hasNext(); ) {
            String term = (String) tIter.next();
            // Every match from every posting of every term is filed under its source, so one
            // source gathers matches across all terms.
            for ( Iterator postingsIter = index.lookup( term ).iterator(); postingsIter.hasNext(); ) {
                KeywordEntry postings = (KeywordEntry) postingsIter.next();
                for ( Iterator matchIter = postings.getMatches().iterator(); matchIter.hasNext(); ) {
                    Keyword choice = (Keyword) matchIter.next();
                    choices.put( choice.getSource(), choice );
                }
            }
        }
        return choices;
    }

    private static void pruneUnmatched( MultiValueMap choices, Set terms, SearchService request )
    {
        // Failing candidates are gathered into paths and removed only after the scan over choices'
        // keys ends.
        Set paths = new HashSet();
        Set ids = choices.keySet();
        for ( Iterator it = ids.iterator(); it.hasNext(); ) {
            HelpSource candidate = (HelpSource) it.next();
            Set set = choices.get( candidate );
            Set sources = new HashSet();
            for ( Iterator jt = set.iterator(); jt.hasNext(); ) {
                Keyword choice = (Keyword) jt.next();
                sources.add( choice.getKeyword() );
            }
            for ( Iterator kt = terms.iterator(); kt.hasNext(); ) {
                String term = (String) kt.next();
                // The check runs against all keywords the candidate matched. One term that fails
                // is enough to drop the candidate.
                if ( !request.getDisplay().fill( term, sources ) ) {
                    paths.add( candidate );
                }
            }
        }
        for ( Iterator it = paths.iterator(); it.hasNext(); ) {
            HelpSource candidate = (HelpSource) it.next();
            choices.removeAll( candidate );
        }
    }

    private static double maxScore( MultiValueMap choices )
    {
        // An empty map gives 0, and normalizeScores then has nothing to divide. Any remaining
        // candidate scores at least log 2 / log 1e6, about 0.05, so the max is then above 0.
        double maxScore = 0.0;
        Set candidates = choices.keySet();
        for ( Iterator cIter = candidates.iterator(); cIter.hasNext(); ) {
            HelpSource candidate = (HelpSource) cIter.next();
            Set set = choices.get( candidate );
            maxScore = Math.max( maxScore, scoreOf( set, candidate ) );
        }
        return maxScore;
    }

    private static Collection normalizeScores( MultiValueMap choices, double maxRawScore )
    {
        Collection ranks = new ArrayList();
        Set candidates = choices.keySet();
        for ( Iterator cIter = candidates.iterator(); cIter.hasNext(); ) {
            HelpSource candidate = (HelpSource) cIter.next();
            Set set = choices.get( candidate );

            // The best candidate gets 1.0 and the rest a share of it. For example, a raw 0.36
            // against a max of 0.72 gives 0.5.
            double score = scoreOf( set, candidate ) / maxRawScore;
            ranks.add( new SearchResult( candidate.getUrl(), candidate.getTitle(), score ) );
        }
        return ranks;
    }

    private static double scoreOf( Set matches, HelpSource candidate )
    {
        int total = 0;
        // The 0.001 floor keeps the product below positive even when every weight is 0 or lower.
        double maxWeight = 0.001;
        for ( Iterator it = matches.iterator(); it.hasNext(); ) {
            Keyword entry = (Keyword) it.next();
            total += entry.getFrequency();
            maxWeight = Math.max( entry.getWeight(), maxWeight );
        }
        double ratio = (double) total / candidate.getWordCount();
        // Frequency over word count, times the best weight, times 1e6, on a log base 1e6 scale.
        // For example, 5 hits in 100 words at weight 0.5 give 25000, and ln 25000 / ln 1e6 is
        // about 0.73. Products of 1e6 and above cap at 1.
        return Math.max( 0.0, Math.min( 1.0, Math.log( Math.max( 2.0, ratio * maxWeight * 1000000.0 ) ) / Math.log( 1000000.0 ) ) );
    }
}
