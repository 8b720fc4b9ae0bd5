/*
 * Fills a caller's list with candidate package names, with one method per category plus a priority
 * list added after it.
 */
package br.com.sellara.standardlibrary.models.encouragings;

import java.util.List;

public interface IFriendlyApps {

    void fillLoveFriendlyApps(List<String> address);

    void fillFunnyFriendlyApps(List<String> address);

    void fillHealthFriendlyApps(List<String> address);

    void fillPrioritySellaraFriendlyApps(List<String> address);
}
