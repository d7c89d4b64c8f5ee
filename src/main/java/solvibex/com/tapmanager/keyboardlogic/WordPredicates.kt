/*
 * Filters a word list down to the entries that begin with a given word, preserving their order.
 */
package solvibex.com.tapmanager.keyboardlogic

import java.util.stream.Collectors

object WordPredicates {
    /**
     * A null candidate never matches, startsWith is case-sensitive, and an empty word matches
     * every non-null entry.
     */
    private fun candidateMatches(word: String, candidate: String?): Boolean {
        return candidate?.startsWith(word) ?: false
    }

    fun getCandidates(wordsList: List<String?>, word: String): List<String> {
        val finalCandidates = wordsList.stream()
            .filter { x: String? -> candidateMatches(word, x) }
            .collect(Collectors.toList())
        val filteredCandidates = mutableListOf<String>()

        // The !! cannot fail here, because the filter has already dropped every null entry.
        for (w in finalCandidates) {
            filteredCandidates.add(w!!)
        }

        return filteredCandidates
    }
}
