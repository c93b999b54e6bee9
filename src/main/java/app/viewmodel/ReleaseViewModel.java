/*
 * Holds the article DAO, taken from the DatabaseManager singleton when the view model is built. It
 * returns the DAO's list of CachedItem rows as LiveData with no copying or filtering, so observers
 * see each update the DAO publishes.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.pelvodex.sneakernews.data.local.db.ArticleDao;
import com.pelvodex.sneakernews.data.local.db.DatabaseManager;

import app.model.release.cache.CachedItem;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReleaseViewModel  extends AndroidViewModel {

    private ArticleDao dao  = DatabaseManager.getInstance().articleDao;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public ReleaseViewModel(Application application) {
        super(application);

    }

    public LiveData<List<CachedItem>> getReleases(){
        return dao.getAllArticles();
    }

}
