/*
 * Rebuilds objects from an XML settings document by walking object nodes from the root and
 * creating one instance per "_ID_"-numbered node through the registry, indexed by that number.
 * getById and getByRef strip their prefix and return the indexed instance, or null if none was
 * registered, so read must run before lookups. The index is kept across reads, so a second
 * document reusing an id fails.
 */
package calmelio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A reader that is able to deal with id references.
 */
public final class IdReferenceResolver implements ReferenceResolver
{
  /**
   * Maps the numeric id, as a Long, to the instance created for it; "_ID_" and "_REF_" strings
   * share this number space.
   */
  private final Map elements = new HashMap();
  private final ObjectIdRegistry resolverFactory;

  public IdReferenceResolver(final ObjectIdRegistry resolverFactory)
  {
    Checks.checkNotNull(resolverFactory);
    this.resolverFactory = resolverFactory;

  }

  @Override
  public Persistable getById(final String name, final String type, final TypedKey element) throws DescribeException
  {
    // Example: type "_ID_7" yields 7L here, and "_REF_7" passed to getByRef finds the same entry.
    final Long id = parseId(type, "_ID_", element);
    return (Persistable)elements.get(id);
  }

  @Override
  public Persistable getByRef(final String name, final String type, final TypedKey element) throws DescribeException
  {
    final Long id = parseId(type, "_REF_", element);
    return (Persistable)elements.get(id);
  }

  @Override
  public void read(final XmlDocument document) throws PreferenceException
  {
    final SettingsNode e = document.getRoot();
    if (!(e instanceof ObjectXmlNode))
    {
      throw new DescribeException("rootElement isn't an object!");
    }
    readNode((ObjectXmlNode)e);
  }

  private String stripPrefix(final String type)
  {
    // Type names must carry a leading "@": "@Foo" becomes "Foo", anything else yields null, which
    // resolveType turns into an error.
    if (type.startsWith("@"))
    {
      return type.substring("@".length());
    }
    else
    {
      return null;
    }
  }

  private Persistable resolveType(final String type, final TypedKey element) throws PreferenceException
  {
    final String shortName = stripPrefix(type);
    if (shortName == null)
    {
      throw new DescribeException("In element '" + element + "' type '" + type + "' not understood!");
    }
    return resolverFactory.create(shortName);
  }

  /**
   * Null-typed nodes are skipped; if registering fails with a SettingsException, the node and its
   * children are skipped too.
   */
  private void readNode(final ObjectXmlNode e) throws PreferenceException
  {
    // Nodes without a type or typed "_NULL_" are not registered and their children are not walked.
    if ((e.getType() == null) || e.getType().equals("_NULL_"))
    {
    }
    else
    {
      try
      {
        register(e, e.getType(), e.getId());
      }
      catch (SettingsException ex)
      {
        return;
      }

      readChildren(e);
    }
  }

  private void register(final TypedKey element, final String type, final String id) throws PreferenceException
  {
    // The id must start with "_ID_"; parseId then also rejects a non-numeric suffix.
    if (!id.startsWith("_ID_"))
    {
      throw new DescribeException("Unknown id '" + id + "' in element '" + element + "'!");
    }
    final Long realId = parseId(id, "_ID_", element);
    final Object prev = elements.get(realId);
    // Ids must be unique across everything read so far; a duplicate aborts with an error instead
    // of replacing the earlier instance.
    if (prev != null)
    {
      throw new DescribeException("In element '" + element + "' object '" + prev + "' with same id '" + realId + "' already exists!");
    }
    elements.put(realId, resolveType(type, element));
  }

  private void readRef(final CollectionElement e) throws PreferenceException
  {
    // Null entries and references inside collections create no objects; any other collection entry
    // is descended into to reach nested object nodes.
    if (e.getType().equals("_NULL_"))
    {
    }
    else if (e.getType().equals("ref"))
    {
    }
    else
    {
      readChildren(e);
    }
  }

  private void readChildren(final TypedKey e) throws PreferenceException
  {
    final Iterator iter = e.children();
    while (iter.hasNext())
    {
      final TypedKey next = (TypedKey)iter.next();
      if (next instanceof ObjectXmlNode)
      {
        readNode((ObjectXmlNode)next);
      }
      else if (next instanceof CollectionElement)
      {
        readRef((CollectionElement)next);
      }
    }
  }

  private Long parseId(final String value, final String name, final TypedKey element) throws DescribeException
  {
    if (value.startsWith(name))
    {
      try
      {
        // Example: value "_ID_42" with prefix "_ID_" gives 42L; "_ID_x" or a value lacking the
        // prefix falls through to the exception.
        return Long.valueOf(value.substring(name.length()));
      }
      catch (NumberFormatException e)
      {
      }
    }
    throw new DescribeException("Invalid id '" + value + "' in element '" + element + "'!");
  }
}
