/*
 * ORMLite object cache that injects dependencies into an object when a new instance is cached,
 * then calls postConstruct if the object asks for it. silentPut caches without either step.
 */
package au.gov.melvono.houseofreps.persistence;

import com.j256.ormlite.dao.ReferenceObjectCache;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ModelObjectCache extends ReferenceObjectCache {

	@Inject
	ObjectGraph applicationGraph;

	@Inject
	public ModelObjectCache() {
		super(true);
	}

	@Override
	public <T, ID> void put(Class<T> clazz, ID id, T data) {
		// This is an identity check: putting the instance already cached under that id skips
		// caching, injection and postConstruct.
		if (get(clazz, id) != data) {
			super.put(clazz, id, data);

			PostConstruct constructable = getConstructable(data);
			if (constructable != null) {
				if (constructable.shouldPostConstruct()) {
					applicationGraph.inject(data);
					constructable.postConstruct();
				}
			}
		}

	}

	public <T, ID> void silentPut(Class<T> clazz, ID id, T data) {
		super.put(clazz, id, data);
	}

	private <T> PostConstruct getConstructable(T data) {
		if (data instanceof PostConstruct) {
			return (PostConstruct) data;
		} else {
			return null;
		}
	}

}
